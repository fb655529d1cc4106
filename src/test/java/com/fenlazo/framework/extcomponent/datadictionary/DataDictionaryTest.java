/*
 * Exercises the data dictionary through the "/datadict" actions as admin, then reads values back
 * through the dictionaryService bean and its key/value cache. The tests cover saving categories
 * and values, lookup by key and category, deletion and the refusal of duplicates. They also check
 * that a rename or delete keeps the cache in step, that search works, and how the category trees
 * are served by TreeServlet. Each test creates categories under exclusive names of its own, such
 * as sexT or shapeT, so tests do not collide on shared data. Every direct service call is preceded
 * by a login on a fresh request, and the security context is cleared after each test.
 */
package com.fenlazo.framework.extcomponent.datadictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.framework.extcomponent.datadictionary.action.DataDictionaryAction;
import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValue;
import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueCache;
import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueDetails;
import com.fenlazo.framework.extcomponent.datadictionary.po.Category;
import com.fenlazo.framework.extcomponent.datadictionary.po.Datavalue;
import com.fenlazo.framework.extcomponent.datadictionary.services.DataDictionaryService;
import com.fenlazo.framework.extcomponent.tree.TreeServlet;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

public class DataDictionaryTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    /**
     * Builds a request logged in as admin from name/value pairs and runs the named "/datadict"
     * action; an odd count of params throws ArrayIndexOutOfBoundsException.
     */
    private static ActionProxy run(String name, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return runAction("/datadict", name, request);
    }

    /**
     * Lists categories by exclusive name across all kinds and takes the first; get(0) throws
     * IndexOutOfBoundsException if none matches.
     */
    private static Category category(String exclusiveName) throws Exception {
        DataDictionaryAction list = (DataDictionaryAction) run("listChildrenCategories", "kind", "all",
                "exclusiveName", exclusiveName).getAction();
        return (Category) list.getCategories().get(0);
    }

    /** J1, J2, J5: a category and its values through the actions, then read back by the look-up service. */
    @Test
    public void categoryAndValuesAreKeptAndLookedUp() throws Exception {
        assertEquals("success", run("saveCategory", "parentId", "", "kind", "system",
                "category.name", "Sex", "category.exclusivename", "sexT").getInvocation().getResultCode());
        Category sex = category("sexT");
        // A top-level category gets the path "first_level"; a child gets "first_level/" followed
        // by its parent's id, as searchByValueOrCategory checks.
        assertEquals("first_level", sex.getPath());
        for (String value : new String[] {"male", "female"}) {
            assertEquals("success", run("saveDatavalue", "parentId", sex.getId(), "datavalue.value", value)
                    .getInvocation().getResultCode());
        }
        DataDictionaryService service = (DataDictionaryService) bean("dictionaryService");
        // The service calls below are made after an admin login on a throwaway request.
        login(new MockHttpServletRequest(), "admin", "admin");
        List<KeyValueDetails> values = service.getKeyValuesByCategoryName("sexT");
        assertEquals(2, values.size());
        // The order of the returned values is not relied on; male is picked out by its value.
        KeyValueDetails male = values.get(0).getValue().equals("male") ? values.get(0) : values.get(1);
        assertEquals("male", service.getValueByKeyAndCategoryName(male.getKey(), "sexT"));
        // An unknown key gives the string "NotFound", not null.
        assertEquals("NotFound", service.getValueByKeyAndCategoryName("nokey", "sexT"));
    }

    /** A deleted value is no longer found by its key and category. */
    @Test
    public void aDeletedValueIsNotFound() throws Exception {
        run("saveCategory", "parentId", "", "kind", "system", "category.name", "Shape", "category.exclusivename", "shapeT");
        Category shape = category("shapeT");
        run("saveDatavalue", "parentId", shape.getId(), "datavalue.value", "round");
        Datavalue round = (Datavalue) ((DataDictionaryAction) run("listChildDatavalues", "parentId", shape.getId())
                .getAction()).getDatavalues().get(0);
        // The id list is semicolon-terminated, one id per entry.
        run("deleteDatavalue", "parentId", shape.getId(), "idList", round.getId() + ";");
        DataDictionaryService service = (DataDictionaryService) bean("dictionaryService");
        login(new MockHttpServletRequest(), "admin", "admin");
        assertEquals("NotFound", service.getValueByKeyAndCategoryName(round.getKey(), "shapeT"));
    }

    /** A category whose name starts with another's keeps its cached values apart from the other's. */
    @Test
    public void cachedValuesOfPrefixedCategoriesStayApart() throws Exception {
        KeyValueCache cache = (KeyValueCache) bean("keyValueCache");
        // "ageT1" starts with "ageT", and the keys are chosen so that category name followed by
        // key reads "ageT11" for both entries; each lookup must still return its own value.
        cache.putKeyValueInCache(new KeyValue("11", "eleven", "ageT", 0, "00000001"));
        cache.putKeyValueInCache(new KeyValue("1", "one", "ageT1", 0, "00000001"));
        DataDictionaryService service = (DataDictionaryService) bean("dictionaryService");
        login(new MockHttpServletRequest(), "admin", "admin");
        assertEquals("eleven", service.getValueByKeyAndCategoryName("11", "ageT"));
        assertEquals("one", service.getValueByKeyAndCategoryName("1", "ageT1"));
    }

    /** Duplicates are refused: the exclusive name of a category, a value within a category and group. */
    @Test
    public void duplicatesAreRefused() throws Exception {
        run("saveCategory", "parentId", "", "kind", "business", "category.name", "Colour", "category.exclusivename", "colourT");
        // Same exclusive name and kind but a different display name: the save is refused with
        // "input".
        assertEquals("input", run("saveCategory", "parentId", "", "kind", "business", "category.name", "Other",
                "category.exclusivename", "colourT").getInvocation().getResultCode());
        Category colour = category("colourT");
        run("saveDatavalue", "parentId", colour.getId(), "datavalue.value", "red");
        // " red " with spaces around it still counts as a duplicate of "red", and only one value
        // remains afterwards.
        assertEquals("input", run("saveDatavalue", "parentId", colour.getId(), "datavalue.value", " red ")
                .getInvocation().getResultCode());
        DataDictionaryAction values = (DataDictionaryAction) run("listChildDatavalues", "parentId", colour.getId()).getAction();
        assertEquals(1, values.getDatavalues().size());
    }

    /** Renaming a category moves its cached values to the new name; deleting it drops them. */
    @Test
    public void renameAndDeleteKeepTheCacheInStep() throws Exception {
        run("saveCategory", "parentId", "", "kind", "system", "category.name", "Size", "category.exclusivename", "sizeT");
        Category size = category("sizeT");
        run("saveDatavalue", "parentId", size.getId(), "datavalue.value", "big");
        String key = ((Datavalue) ((DataDictionaryAction) run("listChildDatavalues", "parentId", size.getId())
                .getAction()).getDatavalues().get(0)).getKey();
        assertEquals("success", run("updateCategory", "category.id", size.getId(), "category.name", "Size",
                "category.exclusivename", "sizeT2").getInvocation().getResultCode());
        DataDictionaryService service = (DataDictionaryService) bean("dictionaryService");
        login(new MockHttpServletRequest(), "admin", "admin");
        // Once the category is renamed, the old name gives null rather than an empty list, and the
        // value's key is found under the new name.
        assertNull(service.getKeyValuesByCategoryName("sizeT"));
        assertEquals("big", service.getValueByKeyAndCategoryName(key, "sizeT2"));
        run("deleteCategory", "idList", size.getId() + ";");
        login(new MockHttpServletRequest(), "admin", "admin");
        // After deleteCategory the cache has nothing under sizeT2 either.
        assertNull(service.getKeyValuesByCategoryName("sizeT2"));
    }

    /** J4: the search finds values by value and category name, and categories by name alone, paged. */
    @Test
    public void searchByValueOrCategory() throws Exception {
        run("saveCategory", "parentId", "", "kind", "system", "category.name", "Fruit", "category.exclusivename", "fruitT");
        Category fruit = category("fruitT");
        run("saveCategory", "parentId", fruit.getId(), "kind", "system", "category.name", "Apple kinds",
                "category.exclusivename", "appleT");
        Category apple = category("appleT");
        // The child's path ends with its parent's id.
        assertEquals("first_level/" + fruit.getId(), apple.getPath());
        run("saveDatavalue", "parentId", apple.getId(), "datavalue.value", "golden apple");
        run("saveDatavalue", "parentId", apple.getId(), "datavalue.value", "red apple");
        DataDictionaryAction search = (DataDictionaryAction) run("searchDataDictionary",
                "queryObject.datavalueName", "apple", "queryObject.categoryName", "Apple", "page.currentPageNo", "1").getAction();
        assertTrue(search.isIsDatavalue());
        assertEquals(2, search.getDatavalueList().size());
        // getCategoryPath of a value's category gives "Fruit", the parent category's name, for
        // this child of a top-level category.
        assertEquals("Fruit", ((Datavalue) search.getDatavalueList().iterator().next()).getCategory().getCategoryPath());
        // With an empty value name the search returns categories, matched by name alone.
        search = (DataDictionaryAction) run("searchDataDictionary", "queryObject.datavalueName", "",
                "queryObject.categoryName", "Apple kinds").getAction();
        assertEquals(1, search.getCategoryList().size());
    }

    /** J1: the category trees of /treeServlet, top level then a category's children. */
    @Test
    public void categoryTreesListTopLevelThenChildren() throws Exception {
        run("saveCategory", "parentId", "", "kind", "business", "category.name", "Region", "category.exclusivename", "regionT");
        Category region = category("regionT");
        run("saveCategory", "parentId", region.getId(), "kind", "business", "category.name", "Province",
                "category.exclusivename", "provinceT");
        // The id "dict" asks for the top level only, so the child Province must be absent;
        // "<categoryId>;dict" lists that category's children.
        String top = tree("com.fenlazo.framework.extcomponent.datadictionary.tree.CategoryTreeImpl", "dict");
        assertTrue(top.contains("Region"));
        assertFalse(top.contains("Province"));
        assertTrue(tree("com.fenlazo.framework.extcomponent.datadictionary.tree.CategoryTreeImpl",
                region.getId() + ";dict").contains("Province"));
    }

    /**
     * Calls TreeServlet directly with the given tree kind and node id, and returns the response
     * body.
     */
    private static String tree(String kind, String id) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/treeServlet");
        request.addParameter("kind", kind);
        request.addParameter("id", id);
        MockHttpServletResponse response = new MockHttpServletResponse();
        new TreeServlet().service(request, response);
        return response.getContentAsString();
    }
}
