package com.fenlazo.stubs;

/**
 * Starts every stand-in server on loopback, at the addresses that
 * eway-home/conf/config.properties names, and keeps them up until stopped.
 */
public class StandInServers {

    public static void main(String[] args) throws Exception {
        new ImServerStandIn(8012).start();
        new ImServerStandIn(8013).start();
        new RemoteBusinessSystemStandIn(8014).start();
        new SmsGatewayStandIn(8015, "wap", "wap-sms").start();
        new DominoStandIn(8016).start();
        System.out.println("Stand-in servers up: RTX 127.0.0.1:8012, GoCom 127.0.0.1:8013,"
                + " remote business system (HTTP invoker) http://127.0.0.1:8014/remoting/parser,"
                + " SMS service http://127.0.0.1:8015, Domino OA and portal http://127.0.0.1:8016");
        Thread.currentThread().join();
    }
}
