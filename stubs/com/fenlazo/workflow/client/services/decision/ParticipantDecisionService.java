/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.client.services.decision;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Decides who takes part in a step. The engine itself knows no organization: it offers the given
 * participant only. Applications override getParticipants to resolve their own participant types.
 */
public class ParticipantDecisionService {

    protected Log log = LogFactory.getLog(getClass());

    /**
     * Each participant is a map with "entityId" and "name". Here: the given participant itself, or
     * nothing when no participant is given.
     */
    public Collection<Map<String, String>> getParticipants(String participantType, String participantId,
                    String businessId) {
        Collection<Map<String, String>> participants = new ArrayList<Map<String, String>>();
        if (participantId != null) {
            Map<String, String> participant = new HashMap<String, String>();
            participant.put("entityId", participantId);
            participant.put("name", participantId);
            participants.add(participant);
        }
        return participants;
    }
}
