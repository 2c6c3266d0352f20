/*
 * Holds one shared list. getInstance returns null until create runs, and getItems returns the live
 * list, not a copy.
 */
package jp.co.welrenix.core;

import java.util.ArrayList;

public class ItemRegistry {
    static ItemRegistry instance;
    ArrayList items = new ArrayList();

    ItemRegistry() {
    }

    public static ItemRegistry getInstance() {
        return instance;
    }

    public static void create() {
        ItemRegistry.instance = new ItemRegistry();
    }

    public ArrayList getItems() {
        return items;
    }
}
