/*
 * Shows a single entry of the shared ItemContent.ITEMS list. onCreate picks the entry by its
 * position and opens a database helper. onCreateView renders the name and full text, builds link
 * rows by entry type, and wires the bookmark, share, edit, delete and image buttons to helper
 * listeners that get this fragment. The print menu opens a dialog whose listeners call back into
 * getCardData and printView. Those wrap the entry in a one-element ItemListAdapter, so the list's
 * card and print code handles it.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows one entry of ItemContent.ITEMS (argument "item_id" = its position): its HTML text in a
 * WebView whose links open popups, and a button that bookmarks it.
 */
public class ItemDetailFragment extends Fragment {
    /**
     * The same key is used for the argument and for ItemDetailActivity's intent extra. The value
     * is a position in ItemContent.ITEMS, not an id.
     */
    public static final String ARG_ITEM_ID = "item_id";

    /**
     * Looked up again in each onCreate, so after recreation the stored position indexes ITEMS as
     * it stands then.
     */
    ItemContent.Item item;
    MySQLiteHelper dbHelper;
    WebView detailView;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new MySQLiteHelper(getActivity());
        // The position must lie within ITEMS, or get throws when the fragment is created.
        item = ItemContent.ITEMS.get(getArguments().getInt(ARG_ITEM_ID));
        // Without this, onCreateOptionsMenu is never called and the print item is missing.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_detail, container, false);
        getActivity().setTitle(item.name);

        detailView = rootView.findViewById(R.id.item_detail);
        detailView.setWebViewClient(new DetailUrlClient(this));
        detailView.setOnTouchListener(new DetailTouchListener(this));
        detailView.getSettings().setDefaultTextEncodingName("utf-8");
        // The name and full text are inserted without escaping, so HTML in the full text is
        // rendered. Because the base URL is null, relative links have no base.
        detailView.loadDataWithBaseURL(null, "<html><head></head><body><h2>" + item.name + "</h2>" + item.fulltext + "</body></html>",
                "text/html", "utf-8", null);

        // Field values that open a filtered list (ItemLinkSpan) and listed names that open popups (ItemPopupLinkSpan).
        String type = item.getItemType();
        // Types without a case here, and Domain for its tags, keep the empty tags array. showLinks
        // then hides the tag row.
        String[] tags = new String[0];
        String list = null;
        if (type.equals("Spell")) {
            // For example, a Spell with school "Evocation" and no subschool gives the tags
            // ["Evocation", ""], and only "Evocation" is shown.
            tags = fields("school", "subschool");
        } else if (type.equals("Monster")) {
            tags = fields("environment", "type");
            list = item.allitems.get("feats");
        } else if (type.equals("Item")) {
            tags = fields("category", "subcategory");
        } else if (type.equals("Class")) {
            tags = fields("type");
            list = item.allitems.get("skills");
        } else if (type.equals("Feat")) {
            tags = fields("type");
            list = item.allitems.get("prerequisites");
        } else if (type.equals("Domain")) {
            list = item.allitems.get("spells");
        }
        showLinks((TextView) rootView.findViewById(R.id.detailTags), tags, false);
        // A missing field gives no links. Otherwise the field is split on commas, and each part
        // keeps its spaces; showLinks trims them for display. For example, "Dodge, Mobility"
        // becomes ["Dodge", " Mobility"].
        showLinks((TextView) rootView.findViewById(R.id.detailLinks), list == null ? new String[0] : list.split(","), true);
        rootView.findViewById(R.id.shareButton).setOnClickListener(new ShareExportClickListener(this));

        // Bookmarks of this entry's type are kept as comma-joined ids under "<type>lijst".
        ArrayList<String> bookmarks = new ArrayList<>();
        // An absent preference is "", and splitting it yields [""]. The empty check drops that, so
        // the list is empty. For a Spell, the key is "Spelllijst".
        for (String id : mPrefs.getStringPref(getActivity(), item.getItemType() + "lijst", "").split(",")) {
            if (!id.equals("")) bookmarks.add(id);
        }
        Button bookmarkButton = rootView.findViewById(R.id.bookmarkButton);
        // The entry's id is matched against the stored strings with equals, and the result sets
        // both the button label and its selected state.
        boolean bookmarked = bookmarks.contains(item.id);
        bookmarkButton.setText(getString(bookmarked ? R.string.removebookmark : R.string.addbookmark));
        bookmarkButton.setSelected(bookmarked);
        // The listener gets the same list and button, so it can change both when toggled.
        bookmarkButton.setOnClickListener(new BookmarkToggleListener(this, bookmarks, bookmarkButton));

        // Entries of the homebrew tables open in the editor; the user's own entries can be deleted.
        String table = item.getItemType().toLowerCase();
        // The table name is the lowercased type, so a type of "Spell" is looked up as "spell".
        if (Arrays.asList(dbHelper.loadTableNamesCustom()).contains(table))
            rootView.findViewById(R.id.editButton).setVisibility(View.VISIBLE);
        // "User".equals(...) also handles a missing reference key, which gives null and so no
        // delete button.
        if ("User".equals(item.allitems.get("reference")) && Arrays.asList(dbHelper.loadCustomExportTableNames()).contains(table))
            rootView.findViewById(R.id.deleteButton).setVisibility(View.VISIBLE);
        // These listeners are attached whether or not the buttons were made visible above.
        rootView.findViewById(R.id.editButton).setOnClickListener(new EditItemClickListener(this));
        rootView.findViewById(R.id.deleteButton).setOnClickListener(new DeleteClickListener(this));
        rootView.findViewById(R.id.imageSearchButton).setOnClickListener(new ItemDetailClickListener(this));
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.printmenu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.print) {
            showPrintDialog();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The print dialog: "Document" prints the entry as shown, "Cards" prints it as a card in the
     * chosen colour and icons.
     */
    void showPrintDialog() {
        // A theme value of "1" selects the dark dialog style; every other value gets the light
        // one.
        int themed = R.style.PrintDialogTheme;
        if (mPrefs.getStringPref(getActivity(), "pref_theme", "0").equals("1")) themed = R.style.PrintDialogThemeDark;
        Dialog dialog = new Dialog(getActivity(), themed);
        dialog.setContentView(R.layout.printdialog);
        // Cancelable, so back or a tap outside also closes the dialog without printing.
        dialog.setCancelable(true);
        Spinner category = fillSpinner(dialog, R.id.SpinnerPrintStyle, R.array.printstyles);
        Spinner color = fillSpinner(dialog, R.id.SpinnerCardColor, R.array.cardcolors);
        Spinner front = fillSpinner(dialog, R.id.SpinnerCardIconFront, R.array.cardicons);
        Spinner back = fillSpinner(dialog, R.id.SpinnerCardIconBack, R.array.cardicons);
        // The style spinner's listener gets the colour, front-icon and back-icon option rows of
        // the dialog.
        category.setOnItemSelectedListener(new CardsSpinnerSelectionListener(this, category, (LinearLayout) dialog.findViewById(R.id.cardcolor),
                (LinearLayout) dialog.findViewById(R.id.cardfront), (LinearLayout) dialog.findViewById(R.id.cardback)));
        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new PrintDialogCancelListener(this, dialog));
        // The submit listener gets all four spinners, so their selections are read only when it is
        // pressed.
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new CardsSubmitClickListener(this, dialog, category, color, front, back));
        dialog.show();
    }

    /**
     * Loads the spinner's choices from a string-array resource and returns the spinner, so the
     * caller can attach listeners and read the selection.
     */
    private Spinner fillSpinner(Dialog dialog, int spinnerId, int valuesId) {
        Spinner spinner = dialog.findViewById(spinnerId);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(valuesId));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return spinner;
    }

    /**
     * The card of this entry, made by the list's card code.
     */
    String getCardData(String color, String frontIcon, String backIcon) {
        // Built with a new one-entry adapter, so the card comes from the list's card code for this
        // entry alone.
        return singleItemAdapter().getCardData(getActivity(), color, frontIcon, backIcon);
    }

    void printView(WebView view) {
        singleItemAdapter().printWebView(view, getActivity());
    }

    /**
     * Each call builds a fresh adapter holding only this entry, and nothing is cached between
     * calls.
     */
    private ItemListAdapter singleItemAdapter() {
        ArrayList<ItemContent.Item> entry = new ArrayList<>();
        entry.add(item);
        return new ItemListAdapter(getActivity(), R.layout.itemlayout, entry);
    }

    /**
     * Looks up an image of the entry on the image service, behind a progress dialog.
     */
    void searchImage(String query) {
        // An indeterminate progress dialog shows the query. The search runs on a new thread, which
        // gets the dialog with the query.
        ProgressDialog dialog = ProgressDialog.show(getActivity(), getString(R.string.imagesearch), query, true);
        new Thread(new ImageSearcher(this, query, dialog)).start();
    }

    private String[] fields(String... keys) {
        // The result always has as many values as keys asked for. A missing key gives "", which
        // showLinks then skips.
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = item.allitems.containsKey(keys[i]) ? item.allitems.get(keys[i]) : "";
        }
        return values;
    }

    /** Shows each non-empty part as a link, comma-joined; a span keeps the part's index in parts. */
    private void showLinks(TextView view, String[] parts, boolean popups) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Example: the parts ["Evocation", "", " Fire"] give "Evocation, Fire", with spans holding
        // the indexes 0 and 2 of the untrimmed array.
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].trim().equals("")) {
                continue;
            }
            // The separator goes only between shown parts, so skipped empty parts leave no stray
            // commas.
            if (text.length() > 0) text.append(", ");
            int start = text.length();
            text.append(parts[i].trim());
            text.setSpan(popups ? new ItemPopupLinkSpan(this, parts, i) : new ItemLinkSpan(this, parts, i), start, text.length(), 0);
        }
        view.setText(text);
        // LinkMovementMethod routes taps to clickable spans in the text, so the links respond.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // A row with no shown part is removed from the layout rather than left as blank space.
        view.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
