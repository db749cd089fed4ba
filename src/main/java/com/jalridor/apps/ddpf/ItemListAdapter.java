/*
 * Backs a list screen of game-reference entries (spells, monsters, equipment, locations, house
 * rules, campaign notes and others) and drives the dialogs opened from it. Rows are drawn from one
 * shared item list as short HTML summaries, with a favorite checkbox whose state comes from a
 * comma-separated id list kept in preferences per item type. A deep-ish snapshot of that list
 * (originalItems) lets a filtered view be undone, and Reload must be called after the list itself
 * changes so the snapshot follows. getCardData turns up to 36 items into a JSON-like card array
 * for the print dialog. The add/edit dialogs hand this adapter, the chosen row index and their
 * widgets to listener objects, and leave the row being edited in selectedItem and the rich-text
 * editor in richEditor.
 */
package com.jalridor.apps.ddpf;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The items list passed in is the same list the base ArrayAdapter displays, so clearing or
 * refilling it changes what the ListView shows once notifyDataSetChanged is called; originalItems
 * is a separate list of new Item objects and does not move with it.
 */
public class ItemListAdapter extends ArrayAdapter<ItemContent.Item> implements Filterable {
    /**
     * Used to inflate row layouts, read preferences and look up strings in getView; the dialogs
     * use getContext() instead.
     */
    Activity activity;
    List<ItemContent.Item> items;
    List<ItemContent.Item> originalItems;
    String lastItemType = "";
    /**
     * storedIds, favoriteIds and lastItemType form a small cache: the favorite ids are re-read
     * from preferences only when the row being drawn has a different item type than the previous
     * row.
     */
    String[] storedIds;
    ArrayList<String> favoriteIds;
    /**
     * Set each time showAddRule opens, replacing any earlier editor; the formatting listeners
     * created there receive this adapter rather than the editor itself.
     */
    RichEditor richEditor;
    /**
     * The row being edited, set by showAddLocation and showAddRule when their entry index is zero
     * or more, and left in place after the dialog closes.
     */
    ItemContent.Item selectedItem;
    String placeholder = "";
    WebView webView;

    /**
     * Call after items has been changed on purpose (added, edited, removed) so that a later
     * RestoreFilter goes back to the new contents instead of the state captured at construction.
     */
    public void Reload()  {
        originalItems = cloneList(items);
        this.notifyDataSetChanged();
    }

    /**
     * Builds each entry with the Item constructor that takes another Item, so the result holds new
     * Item objects rather than the same references; the ArrayList is presized to the source
     * length, and an empty source gives an empty list.
     */
    public static List<ItemContent.Item> cloneList(List<ItemContent.Item> list) {
        List<ItemContent.Item> clone = new ArrayList(list.size());
        for(ItemContent.Item item : list)
            clone.add(new ItemContent.Item(item));
        return clone;
    }

    /**
     * Refills the shared list in place rather than replacing the field, because the base adapter
     * keeps its own reference to that same list object; notifyDataSetChanged then redraws every
     * row from the restored contents.
     */
    public void RestoreFilter() {
        items.clear();
        items.addAll(originalItems);
        this.notifyDataSetChanged();
    }

    MySQLiteHelper dbHelper= null;

    /**
     * Builds a JSON array of card objects, one per non-null item among the first 36, and returns
     * it as a string. Each card picks color, icon, back icon, subtitle, property lines and body
     * text from the item type and its allitems map; the three arguments then override color, front
     * icon and back icon for every card unless they equal "Default". With no items the result is
     * "[]".
     */
    public String getCardData(Context context, String preferedColor, String preferredIcon, String backIcon) {
        String content = "[";

        // color and subtitle are not reset per card and carry over unless overwritten
        String color = "RoyalBlue";
        String icon = "mixed-swords";
        String icon_back = "knapsack";
        String title = "";
        String subtitle = "";
        String text = "";
        String properties = "";

        Pattern pstar1 = Pattern.compile("<p>(.*?)</p>");
        Pattern pstar4 = Pattern.compile("<table(.*?)</table>");

        // The i < 36 bound caps the output at 36 cards however many items are listed; null entries
        // are skipped without using up a slot in the output, though they still count toward the
        // 36.
        for (int i = 0; i < items.size() && i < 36; i++) {
            ItemContent.Item itm = items.get(i);
            if (itm != null) {
                // title, properties, text and both icons are reset here for every card, unlike
                // color and subtitle, so a card never inherits property lines or body text from
                // the previous item.
                title = itm.name;
                properties = "";
                text = "";
                icon = "mixed-swords";
                icon_back = "knapsack";

                // Location items also reach the final else branch below, which reads category
                // again, so this early check and that branch give the same subtitle.
                if (itm != null && itm.getItemType().equals("Location")) {
                    if (itm.allitems.get("category") != null) subtitle = itm.allitems.get("category");
                }
                if (itm != null && itm.getItemType().equals("Spell")) {
                    color = "Maroon";
                    if (itm.allitems.get("school") != null) subtitle = itm.allitems.get("school");

                    // Each property becomes one quoted line of the form "property | Label | value"
                    // followed by a comma and newline; for example casting_time "1 action" adds
                    // the line "property | Casting Time | 1 action", with quotes around it.
                    if (itm.allitems.get("casting_time") != null)
                        properties = properties + "\"property | Casting Time | " + itm.allitems.get("casting_time") + "\",\n";

                    if (itm.allitems.get("components") != null)
                        properties = properties + "\"property | Components | " + itm.allitems.get("components") + "\",\n";

                    if (itm.allitems.get("range") != null)
                        properties = properties + "\"property | " + context.getString(R.string.attack_range) + " | " + itm.allitems.get("range") + "\",\n";

                    if (itm.allitems.get("duration") != null)
                        properties = properties + "\"property | " + context.getString(R.string.duration) + " | " + itm.allitems.get("duration") + "\",\n";

                    // fulltext is taken first and then replaced by description whenever a
                    // description exists, so description wins; in both cases newlines are removed
                    // so the value stays on the single "text | ..." line of the card.
                    if (itm.fulltext != null) text = itm.fulltext.replaceAll("\n", "");
                    if (itm.allitems.get("description") != null)
                        text = itm.allitems.get("description").replaceAll("\n", "");

                    icon = "white-book";
                    icon_back = "magic-swirl";
                } else if (itm != null && (itm.getItemType().equals("Equipment") || itm.getItemType().equals("Goods"))) {
                    // containsKey is checked first so that items with no family entry go to the
                    // general equipment branch instead of reaching equals on a missing value.
                    if (itm.allitems.containsKey("family") && itm.allitems.get("family").equals("Armor and Shields")) {
                        if (itm.allitems.get("subcategory") != null)
                            subtitle = itm.allitems.get("subcategory");

                        if (itm.allitems.get("armor_shield_bonus") != null)
                            properties = properties + "\"property | " + context.getString(R.string.armorclass) + " | " + itm.allitems.get("armor_shield_bonus") + "\",\n";

                        // For armor rows the dmg_m and dmg_s columns are printed under the stealth
                        // and strength labels, while the general branch below prints the same
                        // columns as medium and small damage.
                        if (itm.allitems.get("dmg_m") != null)
                            properties = properties + "\"property | " + context.getString(R.string.stealth) + " | " + itm.allitems.get("dmg_m") + "\",\n";

                        if (itm.allitems.get("dmg_s") != null)
                            properties = properties + "\"property | " + context.getString(R.string.strength) + " | " + itm.allitems.get("dmg_s") + "\",\n";

                        if (itm.allitems.get("weight") != null)
                            properties = properties + "\"property | " + context.getString(R.string.Weight) + " | " + itm.allitems.get("weight") + "\",\n";

                        if (itm.allitems.get("cost") != null)
                            properties = properties + "\"property | " + context.getString(R.string.cost) + " | " + itm.allitems.get("cost") + "\",\n";

                        if (itm.allitems.get("description") != null)
                            text = itm.allitems.get("description").replaceAll("\n", "");

                        icon = "shield";
                        icon_back = "knapsack";
                        color = "RoyalBlue";
                    } else {
                        // Every other Equipment or Goods item, including weapons, gets SteelBlue
                        // and keeps the icon defaults set at the top of the loop, mixed-swords on
                        // the front and knapsack on the back.
                        color = "SteelBlue";

                        if (itm.allitems.get("subcategory") != null)
                            subtitle = itm.allitems.get("subcategory");

                        if (itm.allitems.get("armor_shield_bonus") != null)
                            properties = properties + "\"property | " + context.getString(R.string.ASB) + " | " + itm.allitems.get("armor_shield_bonus") + "\",\n";

                        if (itm.allitems.get("maximum_dex_bonus") != null)
                            properties = properties + "\"property | " + context.getString(R.string.MDB) + " | " + itm.allitems.get("maximum_dex_bonus") + "\",\n";

                        if (itm.allitems.get("armor_check_penalty") != null)
                            properties = properties + "\"property | " + context.getString(R.string.ACP) + " | " + itm.allitems.get("armor_check_penalty") + "\",\n";

                        if (itm.allitems.get("arcane_spell_failure_chance") != null)
                            properties = properties + "\"property | " + context.getString(R.string.Arcanespellfailure) + " | " + itm.allitems.get("arcane_spell_failure_chance") + "\",\n";

                        if (itm.allitems.get("dmg_m") != null)
                            properties = properties + "\"property | " + context.getString(R.string.damagem) + " | " + itm.allitems.get("dmg_m") + "\",\n";

                        if (itm.allitems.get("dmg_s") != null)
                            properties = properties + "\"property | " + context.getString(R.string.damages) + " | " + itm.allitems.get("dmg_s") + "\",\n";

                        if (itm.allitems.get("weight") != null)
                            properties = properties + "\"property | " + context.getString(R.string.Weight) + " | " + itm.allitems.get("weight") + "\",\n";

                        if (itm.allitems.get("cost") != null)
                            properties = properties + "\"property | " + context.getString(R.string.cost) + " | " + itm.allitems.get("cost") + "\",\n";

                        if (itm.allitems.get("description") != null)
                            text = itm.allitems.get("description").replaceAll("\n", "");
                    }
                } else if (itm != null && itm.getItemType().equals("Monster")) {
                    // The subtitle is built by appending the optional parts in order, each skipped
                    // when missing or empty; for ch "3", race "Human", class1 "Fighter" and
                    // class1_lvl "4" it reads "CR 3 Human Fighter 4". ch itself is not checked.
                    subtitle = "CR " + itm.allitems.get("ch") + " ";
                    if (itm.allitems.get("race") != null && !itm.allitems.get("race").equals(""))
                        subtitle = subtitle + itm.allitems.get("race") + " ";
                    if (itm.allitems.get("class1") != null && !itm.allitems.get("class1").equals(""))
                        subtitle = subtitle + itm.allitems.get("class1") + " ";
                    if (itm.allitems.get("class1_lvl") != null && !itm.allitems.get("class1_lvl").equals(""))
                        subtitle = subtitle + itm.allitems.get("class1_lvl");

                    if (itm.allitems.get("init") != null && !itm.allitems.get("init").equals(""))
                        properties = properties + "\"property | Initiative | " + itm.allitems.get("init") + "\",\n";
                    if (itm.allitems.get("senses") != null && !itm.allitems.get("senses").equals(""))
                        properties = properties + "\"property | Senses | " + itm.allitems.get("senses") + "\",\n";
                    if (itm.allitems.get("ac") != null && !itm.allitems.get("ac").equals(""))
                        properties = properties + "\"property | Armor class | " + itm.allitems.get("ac") + "\",\n";
                    if (itm.allitems.get("hp") != null && !itm.allitems.get("hp").equals(""))
                        properties = properties + "\"property | Hit Points | " + itm.allitems.get("hp") + "\",\n";
                    if (itm.allitems.get("hit_dice") != null && !itm.allitems.get("hit_dice").equals(""))
                        properties = properties + "\"property | Hit Dice | " + itm.allitems.get("hit_dice") + "\",\n";
                    if (itm.allitems.get("melee") != null && !itm.allitems.get("melee").equals(""))
                        properties = properties + "\"property | Melee | " + itm.allitems.get("melee") + "\",\n";
                    if (itm.allitems.get("ranged") != null && !itm.allitems.get("ranged").equals(""))
                        properties = properties + "\"property | Ranged | " + itm.allitems.get("ranged") + "\",\n";
                    if (itm.allitems.get("special_attack") != null && !itm.allitems.get("special_attack").equals(""))
                        properties = properties + "\"property | Special attacks | " + itm.allitems.get("special_attack") + "\",\n";
                    if (itm.allitems.get("spell_abilities") != null && !itm.allitems.get("spell_abilities").equals(""))
                        properties = properties + "\"property | Abilities | " + itm.allitems.get("spell_abilities") + "\",\n";
                    if (itm.allitems.get("spells_prepared") != null && !itm.allitems.get("spells_prepared").equals(""))
                        properties = properties + "\"property | Spells | " + itm.allitems.get("spells_prepared") + "\",\n";
                    // Only str is checked; when it is present all six scores are joined on one
                    // line with two spaces after each label, e.g. str "18", dex "12", con "14",
                    // int "10", wis "8", cha "11" gives "Str  18, Dex  12, Con  14, Int  10, Wis
                    // 8, Cha  11".
                    if (itm.allitems.get("str") != null && !itm.allitems.get("str").equals("")) {
                        String newprop = "Str  " + itm.allitems.get("str") + ", Dex  " + itm.allitems.get("dex") + ", Con  " + itm.allitems.get("con") +
                                ", Int  " + itm.allitems.get("int") + ", Wis  " + itm.allitems.get("wis") + ", Cha  " + itm.allitems.get("cha");
                        properties = properties + "\"property | Stats | " + newprop + "\",\n";
                    }

                    // Monster cards carry no body text; everything shown comes from the subtitle
                    // and the property lines.
                    text = "";
                    icon = "dragon-head";
                    icon_back = "ddpf";
                } else {
                    // The remaining types, such as Location, Skill, Feat, Class, Race and Item,
                    // fall through to here and get a plain-text summary of their HTML fulltext
                    // instead of property lines.
                    if (itm.allitems.get("category") != null) subtitle = itm.allitems.get("category");

                    Log.v("card1", "" + itm.fulltext);

                    if (itm.fulltext != null) {
                        // Newlines, tabs, anchor tags and any h1 block are removed first, so link
                        // markup and the heading, which repeats the title, do not reach the card;
                        // Html.fromHtml then drops the remaining tags and toString keeps only the
                        // text.
                        text = Html
                                .fromHtml(itm.fulltext.replaceAll("\n", "").replaceAll("\t", "").replaceAll("<a .*?>", "").replaceAll("</a>", "").replaceAll("<h1>.*?</h1>", ""))
                                .toString();
                        text = MySQLiteHelper.quote(text);
                        // Texts longer than 400 characters are cut to their first 400 and get
                        // "..." appended, so the body is at most 403 characters; shorter texts are
                        // kept whole.
                        if (text.length() > 400) text = text.substring(0, 400) + "...";
                    }

                    icon = "ddpf";
                    icon_back = "ddpf";
                }

                // Skill items took the generic icon in the branch above; this runs after the
                // branch so the skill icon replaces it, and the user's preferred icon below still
                // wins over both.
                if (itm != null && itm.getItemType().equals("Skill")) icon = "muscle-up";

                // These overrides run last for each card, so a chosen color or icon beats every
                // type-specific default; because color is not reset per card, it also keeps that
                // value for the next card.
                if (!preferedColor.equals("Default")) color = preferedColor;
                if (!preferredIcon.equals("Default")) icon = preferredIcon;
                if (!backIcon.equals("Default")) icon_back = backIcon;

                // Each card is an object with count, color, title, icon, icon_back, a contents
                // array (subtitle, rule, the property lines, rule, fill, text, fill) and a tags
                // array holding the item type, and it ends with a comma that is trimmed after the
                // loop for the last card.
                content += "{\n\"count\": 1,\n\"color\": \"" + color + "\",\n\"title\": \"" + title +
                        "\",\n\"icon\": \"" + icon + "\",\n\"icon_back\": \"" + icon_back + "\",\n\"contents\": [\n" +
                        "\"subtitle | " + subtitle + "\",\n" +
                        "\"rule\",\n" +
                        properties +
                        "\"rule\",\n" +
                        "\"fill | 1\",\n" +
                        "\"text | " + text + "\",\n" +
                        "\"fill | 1\",\n" +
                        "],\n\"tags\": [\n\"" + itm.getItemType()
                        + "\"\n]\n},";
            }
        }
        // Every card ends with a comma, so the last character is dropped before the array is
        // closed. With no cards the string is just "[" and stays, giving "[]", an empty array.
        if (content.endsWith(",")) content = content.substring(0, content.length() - 1);
        content = content + "]";

        return content;
    }

    /**
     * Keeps the caller's list as items, shared with the base adapter, and takes a separate copy as
     * originalItems so RestoreFilter has a baseline before Reload is ever called.
     */
    public ItemListAdapter(Activity activity, int resource,
                           List<ItemContent.Item> items) {
        super(activity, resource, items);
        this.items = items;
        this.originalItems = cloneList(items);
        this.activity = activity;
    }

    @Override
    public Filter getFilter() {
        // A new filter is created on every call and given this adapter.
        return new ItemListFilter(this);
    }

    /**
     * Uses the ViewHolder pattern: the row layout is inflated and its four child views looked up
     * only when no recycled view is offered, and afterwards they are read back from the view's
     * tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) activity.getSystemService(Context.
                            LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.itemlayout, parent, false);
            holder = new ViewHolder();
            holder.naam = (TextView) view.findViewById(R.id.name);
            holder.favorite = (CheckBox) view.findViewById(R.id.bookmark);
            holder.removebutton = (Button) view.findViewById(R.id.buttonremove);
            holder.editbutton = (Button) view.findViewById(R.id.buttonedit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The recycled checkbox may still carry the listener of the row it showed before; clearing
        // it first keeps the setChecked calls below from firing that listener and changing
        // favorites for the wrong item.
        holder.favorite.setOnCheckedChangeListener(null);
        // A position past the end of items returns the view as it is, which can happen when the
        // shared list has shrunk before the ListView redraws.
        if (items.size() <= position) return view;
        ItemContent.Item item = items.get(position);

        if (item != null) {
            // Both buttons are hidden first because a recycled view may come from a Location,
            // HouseRule or Story row that showed them; only those three types turn them back on.
            holder.removebutton.setVisibility(View.GONE);
            holder.editbutton.setVisibility(View.GONE);
            if (item.getItemType().equals("Location") || item.getItemType().equals("HouseRule") || item.getItemType().equals("Story")) {
                holder.removebutton.setVisibility(View.VISIBLE);
                holder.editbutton.setVisibility(View.VISIBLE);
                // The row position is stored as the buttons' tag, and the edit and delete
                // listeners are given this adapter.
                holder.removebutton.setTag(position);
                holder.editbutton.setTag(position);

                if (item.getItemType().equals("Location"))
                    holder.editbutton.setOnClickListener(new AddLocationClickListener(this));
                else if (item.getItemType().equals("HouseRule"))
                    holder.editbutton.setOnClickListener(new AddRuleClickListener(this));
                else if (item.getItemType().equals("Story"))
                    holder.editbutton.setOnClickListener(new AddStoryClickListener(this));

                holder.removebutton.setOnClickListener(new ItemListDeleteClickListener(this));
            }

            // Builds a short HTML summary per item type, bold name first and then whichever fields
            // exist, choosing the richest pattern whose fields are all present. For example a
            // Monster with type "Dragon", ch "5" and source "MM" gives "<b>Name</b><br/>[MM]
            // <i>Dragon CR: 5</i>"; without source it drops the bracket, and with only ch it shows
            // "CR: 5".
            String fulltext = "";
            if (item.getItemType().equals("Location")) {
                if (item.allitems.get("category") != null)
                    fulltext = "<b>" + item.name + "</b> <br/><i>" + item.allitems.get("category") + " </i>";
            } else if (item.getItemType().equals("Spell") || item.getItemType().equals("Power")) {
                if (item.allitems.get("short_description") != null && item.allitems.get("level") != null && item.allitems.get("reference") != null)
                    fulltext = "<b>" + item.name + "</b> [" + item.allitems.get("reference") + "]<br/>[" + item.allitems.get("level") + "] <i>" + item.allitems.get("short_description") + "</i>";
                else if (item.allitems.get("level") != null && item.allitems.get("reference") != null)
                    fulltext = "<b>" + item.name + "</b> [" + item.allitems.get("reference") + "]<br/><i>" + (item.allitems.get("level") + " [" + item.allitems.get("school") + "]") + "</i>";
                else if (item.allitems.get("short_description") != null && item.allitems.get("reference") != null)
                    fulltext = "<b>" + item.name + "</b> [" + item.allitems.get("reference") + "]<br/><i>" + item.allitems.get("short_description") + "</i>";
                else fulltext = "<b>" + item.name + "</b>";
            } else if (item.getItemType().equals("Monster")) {
                if (item.allitems.get("type") != null && item.allitems.get("ch") != null && item.allitems.get("source") != null)
                    fulltext = "<b>" + item.name + "</b><br/>[" + item.allitems.get("source") + "] <i>" + item.allitems.get("type") + " CR: " + item.allitems.get("ch") + "</i>";
                else if (item.allitems.get("type") != null && item.allitems.get("ch") != null)
                    fulltext = "<b>" + item.name + "</b><br/><i>" + item.allitems.get("type") + " CR: " + item.allitems.get("ch") + "</i>";
                else if (item.allitems.get("ch") != null)
                    fulltext = "<b>" + item.name + "</b><br/><i>CR: " + item.allitems.get("ch") + "</i>";
                else fulltext = "<b>" + item.name + "</b>";
            } else if (item.getItemType().equals("Class")) {
                if (item.allitems.get("type") != null)
                    fulltext = "<b>" + item.name + "</b><br/>" + item.allitems.get("type") + "</i>";
                else
                    fulltext = "<b>" + item.name + "</b>";
            } else if (item.getItemType().equals("Race")) {
                if (item.allitems.get("type") != null)
                    fulltext = "<b>" + item.name + "</b><br/>" + item.allitems.get("type") + "</i>";
                else
                    fulltext = "<b>" + item.name + "</b>";
            } else if (item.getItemType().equals("Item")) {
                if (item.allitems.get("category") != null)
                    fulltext = item.allitems.get("category") + ": <b>" + item.name + "</b>";
                else fulltext = "<b>" + item.name + "</b>";
            } else if (item.getItemType().equals("Feat")) {
                if (item.allitems.get("type") != null && item.allitems.get("reference") != null)
                    fulltext = "<b>" + item.name + "</b><br/>" + item.allitems.get("type") + " [" + item.allitems.get("reference") + "]";
                else if (item.allitems.get("type") != null)
                    fulltext = "<b>" + item.name + "</b> <br/>" + item.allitems.get("type");
                else fulltext = "<b>" + item.name + "</b>";
            } else if (item.getItemType().equals("Skill")) {
                if (item.allitems.get("key_ability") != null)
                    fulltext = "<b>" + item.name + "</b><br/><i>" + activity.getString(R.string.keyability) + " " + item.allitems.get("key_ability") + "</i>";
                else fulltext = "<b>" + item.name + "</b>";
            } else if (item.getItemType().equals("Deity")) {
                if (item.allitems.get("alignment") != null)
                    fulltext = "<b>" + item.name + "</b><br/>" + item.allitems.get("type") + ", <i>" + item.allitems.get("alignment") + "</i>";
                else
                    fulltext = "<b>" + item.name + "</b><br/>" + item.allitems.get("type");
            } else if (item.getItemType().equals("Goods") || item.getItemType().equals("Equipment")) {
                if (item.allitems.get("cost") != null && item.allitems.get("family") != null)
                    fulltext = "<b>" + item.name + "</b><br/><i>" + item.allitems.get("family") + "<br/>" + activity.getString(R.string.cost) + ": " + item.allitems.get("cost") + "</i>";
                else if (item.allitems.get("family") != null)
                    fulltext = "<b>" + item.name + "</b><br/><i>" + item.allitems.get("family") + "</i>";
                else
                    fulltext = "<b>" + item.name + "</b>";
            } else if (item.getItemType().equals("Character")) {
                if (item.allitems.get("race") != null)
                    fulltext = "<b>" + item.name + "</b><br/><i>" + item.allitems.get("race") + "</i>";
                else fulltext = "<b>" + item.name + "</b>";
            } else {
                fulltext = "<b>" + item.name + "</b>";
            }

            // The HTML is turned into styled text by Html.fromHtml and wrapped in a
            // SpannableString before being set on the name view.
            Spanned sp = Html.fromHtml(fulltext);
            SpannableString content = new SpannableString(sp);
            holder.naam.setText(content);
            // The checkbox tag holds the row position, and the StarCheckListener attached below is
            // given this adapter.
            holder.favorite.setTag(position);

            // Character and Rule rows get no favorite checkbox.
            if (item.getItemType().equals("Character") || item.getItemType().equals("Rule")) {
                holder.favorite.setVisibility(View.GONE);
            } else {
                // The preference key is the item type followed by "lijst" and holds ids joined by
                // commas; split keeps empty pieces, so those are dropped, e.g. "12,,40" becomes
                // [12, 40], and an empty preference gives an empty list.
                if (!item.getItemType().equals(lastItemType)) {

                    String ids = mPrefs.getStringPref(activity, item.getItemType() + "lijst", "");
                    storedIds = ids.split(",");
                    //set the lijst to the list so we can compare
                    favoriteIds = new ArrayList<String>();
                    for (int i = 0; i < storedIds.length; i++) {
                        if (!storedIds[i].equals(""))
                            favoriteIds.add(storedIds[i]);
                    }
                }
                lastItemType = item.getItemType();

                // The row is checked only when its item id appears in the cached list for its
                // type, and unchecked otherwise, so recycled rows never keep an old checked state.
                if (favoriteIds.contains(item.id)) {
                    holder.favorite.setChecked(true);
                } else {
                    holder.favorite.setChecked(false);
                }
                holder.favorite.setOnCheckedChangeListener(new StarCheckListener(this));
            }
        }

        view.setTag(holder);
        return view;
    }

    /**
     * Holds the four child views of one row, found once when the row is inflated and stored as the
     * row view's tag.
     */
    public class ViewHolder {
        public TextView naam;
        public CheckBox favorite;
        public Button removebutton;
        public Button editbutton;
    }
 /**
  * Copies the window's current attributes, then sets width to wrap content and height to match
  * parent; both callers here run it after show(), and in showAddRule the width it sets replaces
  * the full-width layout set before show().
  */
 private static void fitDialogWidth(Dialog dialog) {
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(dialog.getWindow().getAttributes());
    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    dialog.getWindow().setAttributes(layoutParams);
}

    /**
     * Opens the card print dialog: checks the platform level, picks the light or dark dialog theme
     * from the "pref_theme" preference ("1" means dark), fills the spinners from string-array
     * resources and wires the cancel and submit buttons.
     */
    public void showPrintDialog(Context context) {
        // The check runs before any dialog is built, so on platforms below API 19 only a toast
        // appears.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Toast.makeText(context, "Sorry, printing only works on Android 4.4+", Toast.LENGTH_LONG).show();
            return;
        }

        // Warns once the list holds 36 or more items, the same count at which getCardData stops
        // adding cards; printing still continues.
        if (items.size() >= 36) {
            Toast.makeText(context, "Too many items to print, printing only the first 18.", Toast.LENGTH_LONG).show();
        }

        int themed = R.style.PrintDialogTheme;
        String theme = mPrefs.getStringPref(context, "pref_theme", "0");
        if (theme.equals("1")) themed = R.style.PrintDialogThemeDark;
        Dialog dialog = new Dialog(context, themed);
        dialog.setContentView(R.layout.printdialog);

        dialog.setCancelable(true);


        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new AdapterDialogCloseListener(this, dialog));

        Spinner spGenre = (Spinner) dialog.findViewById(R.id.SpinnerPrintStyle);
        String[] succesfeedbackString = context.getResources().getStringArray(R.array.printstyles);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, succesfeedbackString);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spGenre.setAdapter(adapter);

        // The front and back icon spinners share one adapter built from the cardicons array, so
        // both list the same choices.
        Spinner spCardColor = (Spinner) dialog.findViewById(R.id.SpinnerCardColor);
        String[] cardcolors = context.getResources().getStringArray(R.array.cardcolors);

        ArrayAdapter<String> adaptercolors = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, cardcolors);

        adaptercolors.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spCardColor.setAdapter(adaptercolors);


        Spinner spCardIconFront = (Spinner) dialog.findViewById(R.id.SpinnerCardIconFront);
        String[] cardicons = context.getResources().getStringArray(R.array.cardicons);

        ArrayAdapter<String> adaptericons = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, cardicons);

        adaptericons.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spCardIconFront.setAdapter(adaptericons);

        Spinner spCardIconBack = (Spinner) dialog.findViewById(R.id.SpinnerCardIconBack);
        spCardIconBack.setAdapter(adaptericons);

        // The card color and icon rows are shown and the print style row is hidden, so the style
        // spinner is filled but not visible in this dialog.
        LinearLayout cardcolor = (LinearLayout) dialog.findViewById(R.id.cardcolor);
        LinearLayout cardfront = (LinearLayout) dialog.findViewById(R.id.cardfront);
        LinearLayout cardback = (LinearLayout) dialog.findViewById(R.id.cardback);
        LinearLayout printstyle = (LinearLayout) dialog.findViewById(R.id.printstyle);
        cardcolor.setVisibility(View.VISIBLE);
        cardfront.setVisibility(View.VISIBLE);
        cardback.setVisibility(View.VISIBLE);
        printstyle.setVisibility(View.GONE);

        // CardPrintListener gets the dialog, the three card spinners and the context; the style
        // spinner is not passed to it.
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new CardPrintListener(this, dialog, spCardColor, spCardIconFront, spCardIconBack, context));

        dialog.show();
    }


    /**
     * Opens the location dialog: an entry of -1 opens it empty to add a new location, and an index
     * of zero or more fills every field from that row of items and relabels the submit button
     * "Save".
     */
    public void showAddLocation(int entry) {
        Context context = getContext();
        String theme = mPrefs.getStringPref(context, "pref_theme", "0");
        int themed = R.style.PrintDialogTheme;
        if (theme.equals("1")) themed = R.style.PrintDialogThemeDark;
        Dialog dialog = new Dialog(context, themed);
        dialog.setContentView(R.layout.addlocationdialog);

        // Not cancelable, so back and outside taps do not close it; it closes through the
        // listeners on its two buttons.
        dialog.setCancelable(false);

        Spinner spCategory = (Spinner) dialog.findViewById(R.id.LocationCategory);
        String[] internalarray = context.getResources().getStringArray(R.array.locationcategories);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, internalarray);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spCategory.setAdapter(adapter);

        final LinearLayout nature = (LinearLayout) dialog.findViewById(R.id.nature);

        // NatureSpinnerListener is given the category spinner and the nature layout.
        spCategory.setOnItemSelectedListener(new NatureSpinnerListener(this, spCategory, nature));

        if (entry > -1) {
            selectedItem = items.get(entry);

            EditText et = (EditText) dialog.findViewById(R.id.editname);
            et.setText(selectedItem.name);

            String[] arraycat = context.getResources().getStringArray(R.array.locationcategories);
            int selection = 0;
            // Looks for the first category name equal to the stored category and selects it; if
            // the item has no category or a value not in the array, selection stays 0 and the
            // first category is shown.
            for (int i = 0; i < arraycat.length; i++) {
                if (arraycat[i].equals(selectedItem.allitems.get("category"))) {
                    selection = i;
                    break;
                }
            }
            spCategory.setSelection(selection);

            // Each optional field is filled only when its key exists in the item's map, so fields
            // the item lacks stay empty.
            if (selectedItem.allitems.containsKey("type")) {
                EditText et1 = (EditText) dialog.findViewById(R.id.edittype);
                et1.setText(selectedItem.allitems.get("type"));
            }
            if (selectedItem.allitems.containsKey("size")) {
                EditText et2 = (EditText) dialog.findViewById(R.id.editsize);
                et2.setText(selectedItem.allitems.get("size"));
            }
            if (selectedItem.allitems.containsKey("population")) {
                EditText et3 = (EditText) dialog.findViewById(R.id.editpopulation);
                et3.setText(selectedItem.allitems.get("population"));
            }
            if (selectedItem.allitems.containsKey("alignment")) {
                EditText et4 = (EditText) dialog.findViewById(R.id.editalign);
                et4.setText(selectedItem.allitems.get("alignment"));
            }
            if (selectedItem.allitems.containsKey("notes")) {
                EditText et5 = (EditText) dialog.findViewById(R.id.editnotes);
                et5.setText(selectedItem.allitems.get("notes"));
            }

            ((Button) dialog.findViewById(R.id.ButtonSubmit)).setText("Save");
        }

        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new LocationDialogCancelListener(this, dialog));
        // SaveLocationListener gets the entry index too, which tells it whether the dialog was
        // opened for a new location (-1) or an existing row.
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new SaveLocationListener(this, dialog, spCategory, entry));

        dialog.show();
        fitDialogWidth(dialog);
    }

    /**
     * Opens a rich-text dialog for a house rule or a campaign note; ruleorstory picks the title
     * and placeholder, and entry works as in showAddLocation, with -1 for a new entry and an index
     * to edit that row.
     */
    public void showAddRule(int entry, String ruleorstory) {
        Context context = getContext();
        Dialog dialog = new Dialog(context, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.addruledialog);

        // The window is first sized to fill the screen; fitDialogWidth, called after show(), then
        // sets the width back to wrap content and keeps the full height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.titleText);
        title.setText("Add House Rule");
        // The title depends only on "story" and the placeholder only on "rules", so any other
        // value, such as "rule", gets the house-rule title and the campaign-notes placeholder.
        if (ruleorstory.equals("story")) title.setText("Add Campaign Notes");


        richEditor = (RichEditor) dialog.findViewById(R.id.editnotes);
        richEditor.setEditorHeight(120);
        richEditor.setEditorFontSize(16);
        if(ruleorstory.equals("rules")) {
            richEditor.setHtml("Your house rule here.<br/><br/>");
        } else {
            richEditor.setHtml("Your campaign notes here.<br/><br/>");
        }
        richEditor.setPadding(10, 10, 10, 10);
        // Each toolbar button gets its own listener object built with this adapter.
        dialog.findViewById(R.id.action_undo).setOnClickListener(new ItemUndoClickListener(this));
        dialog.findViewById(R.id.action_redo).setOnClickListener(new RedoClickListener(this));
        dialog.findViewById(R.id.action_bold).setOnClickListener(new SetBoldClickListener(this));
        dialog.findViewById(R.id.action_italic).setOnClickListener(new ItemItalicClickListener(this));
        dialog.findViewById(R.id.action_subscript).setOnClickListener(new ItemSubscriptClickListener(this));
        dialog.findViewById(R.id.action_superscript).setOnClickListener(new ItemSuperscriptClickListener(this));
        dialog.findViewById(R.id.action_strikethrough).setOnClickListener(new StrikeThroughClickListener(this));
        dialog.findViewById(R.id.action_underline).setOnClickListener(new UnderlineClickListener(this));
        dialog.findViewById(R.id.action_heading1).setOnClickListener(new ItemListHeading1Listener(this));
        dialog.findViewById(R.id.action_heading2).setOnClickListener(new ItemListHeading2Listener(this));
        dialog.findViewById(R.id.action_heading3).setOnClickListener(new ItemListHeading3Listener(this));
        dialog.findViewById(R.id.action_heading4).setOnClickListener(new ItemListHeading4Listener(this));
        dialog.findViewById(R.id.action_heading5).setOnClickListener(new ItemListHeading5Listener(this));
        dialog.findViewById(R.id.action_heading6).setOnClickListener(new ItemListHeading6Listener(this));
        dialog.findViewById(R.id.action_txt_color).setOnClickListener(new ItemListTextColorToggleListener(this));
        dialog.findViewById(R.id.action_bg_color).setOnClickListener(new ItemListBackgroundToggleListener(this));
        dialog.findViewById(R.id.action_indent).setOnClickListener(new ItemListIndentListener(this));
        dialog.findViewById(R.id.action_outdent).setOnClickListener(new ItemListOutdentListener(this));
        dialog.findViewById(R.id.action_align_left).setOnClickListener(new ItemListAlignLeftListener(this));
        dialog.findViewById(R.id.action_align_center).setOnClickListener(new ItemListAlignCenterClickListener(this));
        dialog.findViewById(R.id.action_align_right).setOnClickListener(new ItemListAlignRightClickListener(this));
        dialog.findViewById(R.id.action_blockquote).setOnClickListener(new ItemListBlockquoteClickListener(this));
        dialog.findViewById(R.id.action_insert_link).setOnClickListener(new ItemListLinkDialogClickListener(this));

        if (entry > -1) {
            selectedItem = items.get(entry);

            EditText et = (EditText) dialog.findViewById(R.id.editname);
            et.setText(selectedItem.name);

            // When editing, the stored fulltext replaces the placeholder set above, so the editor
            // opens on the saved HTML.
            richEditor.setHtml(selectedItem.fulltext);

            ((Button) dialog.findViewById(R.id.ButtonSubmit)).setText("Save");
        }

        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new ItemAdapterCloseListener(this, dialog));
        // SaveItemClickListener gets the entry index and ruleorstory as well, so it can tell a new
        // entry from an edit and a rule from a story.
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new SaveItemClickListener(this, dialog, entry, ruleorstory));

        dialog.show();
        fitDialogWidth(dialog);
    }

    /**
     * Opens a cancelable dialog for inserting a link, with a link-type spinner whose choices are
     * listed inline rather than taken from resources.
     */
    public void showLinkDialog() {
        String urls[] = {"http://www.spell.com/", "Demon"};
        Context context = getContext();

        int themed = R.style.PrintDialogTheme;
        String theme = mPrefs.getStringPref(context, "pref_theme", "0");
        if (theme.equals("1")) themed = R.style.PrintDialogThemeDark;
        Dialog dialog = new Dialog(context, themed);

        dialog.setContentView(R.layout.addlinkdialog);

        dialog.setCancelable(true);

        TextView title = (TextView) dialog.findViewById(R.id.titleText);
        title.setText("Insert link");
        Spinner spGenre = (Spinner) dialog.findViewById(R.id.linktypespinner);
        String[] succesfeedbackString = {"General link", "item", "monster", "spell", "feat", "skill", "equipment", "class", "race", "npc", "location", "story"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, succesfeedbackString);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spGenre.setAdapter(adapter);

        LinearLayout linkgroup = (LinearLayout) dialog.findViewById(R.id.linkgroup);

        // LinkTypeSelectListener is given the spinner and the linkgroup layout, and
        // AddLinkClickListener gets the spinner as well.
        spGenre.setOnItemSelectedListener(new LinkTypeSelectListener(this, spGenre, linkgroup));

        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new AdapterDialogDismissListener(this, dialog));
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new AddLinkClickListener(this, dialog, spGenre));

        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    final void printWebView(WebView webView, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Toast.makeText(context, "Sorry, printing only works on Android 4.4+", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

            // The WebView supplies its own print document adapter, and the print job uses a
            // default PrintAttributes builder, so page size and margins are left to the system
            // print dialog.
            PrintDocumentAdapter printAdapter =
                    webView.createPrintDocumentAdapter();

            String jobName = context.getString(R.string.app_name) + " Document";

            PrintAttributes.Builder builder = new PrintAttributes.Builder();

            printManager.print(jobName, printAdapter,
                    builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
