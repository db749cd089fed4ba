package com.jalridor.apps.ddpf.content;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared static store: a list keeps order and a map finds items by id. addItem updates both; with
 * a repeated id the list holds both items while the map keeps only the last.
 */
public class ItemContent
{
    public static List<Item> ITEMS = new ArrayList<>();

    public static Map<String, Item> ITEM_MAP = new HashMap<>();

    public static void addItem(Item item)
    {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    /**
     * This method clears the current list and it's map
     */
    public static void clearList()
    {
        ITEMS.clear();
        ITEM_MAP.clear();
    }

    public static class Item
    {
        public String id;
        public String name;
        public String fulltext;
        public Map<String, String> allitems;
        private String type;

        public Item(String id, String name, String fulltext, Map<String, String> allitems, String type)
        {
            // allitems is copied into a new map, so later changes to the caller's map do not reach
            // this item; a null map throws.
            this.allitems = new HashMap<>();

            this.id = id;
            this.name = name;
            this.fulltext = fulltext;
            this.type = type;
            this.allitems.putAll(allitems);
        }

        /**
         * Get the current item type
         *
         * @return The item type
         */
        public String getItemType()
        {
            return this.type;
        }

        /**
         * Represent item with it's full text (name plus extra data)
         *
         * @return The item
         */
        @Override
        public String toString()
        {
            return this.fulltext;
        }

        /**
         * Used for cloning
         *
         * @param item The item to clone
         */
        public Item(Item item)
        {
            // Shares the strings but builds its own allitems map, so edits to one item's map leave
            // the other unchanged.
            allitems = new HashMap<>();

            id = item.id;
            name = item.name;
            fulltext = item.fulltext;
            type = item.type;
            allitems.putAll(item.allitems);
        }

    }
}
