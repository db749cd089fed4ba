/*
 * Backs the initiative tracker list with combatant entries kept as JSON in preferences, plus a
 * highlighted index. The constructor loads both; addItem and addMonster only add in memory, so
 * save must follow to persist them. The select methods move the highlight cyclically and persist
 * only the index, while sortAll reorders and saves.
 */
package com.jalridor.apps.ddpf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalridor.apps.ddpf.content.mPrefs;

import java.util.ArrayList;
import java.util.Comparator;

public class InitiativeAdapter extends ArrayAdapter<initiative> {

    /**
     * Position of the highlighted row; load and the select methods keep it within 0..count-1, but
     * adding or removing entries leaves it unchanged.
     */
    private int selectedIndex = 0;
    final Activity activity;
    private Comparator<initiative> comparator;

    public InitiativeAdapter(Activity ctx) {
        super(ctx, R.layout.initiative);
        this.activity = ctx;
        comparator = new InitiativeComparator(this);
        this.load();
    }

    public void addItem(String name, int initiativeRoll, int hitPoints, int modifier) {
        // A monster id of -1 marks a character entry; getView shows the open button only for ids
        // above 0.
        this.add(new initiative(name, initiativeRoll, hitPoints, modifier, -1));
    }

    public void addMonster(String name, int initiativeRoll, int hitPoints, int modifier, int monsterId) {
        this.add(new initiative(name, initiativeRoll, hitPoints, modifier, monsterId));
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view = convertView;

        // Child views are looked up only for a fresh row; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(R.layout.initiative, null);
            final ViewHolder holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.textViewName);
            holder.initiativeView = (TextView) view.findViewById(R.id.textViewINI);
            holder.hpView = (TextView) view.findViewById(R.id.textViewHP);
            holder.removeButton = (Button) view.findViewById(R.id.buttonremove);
            holder.editButton = (Button) view.findViewById(R.id.buttonEdit);
            holder.holderView = (LinearLayout) view.findViewById(R.id.holderview);
            holder.openButton = (Button) view.findViewById(R.id.buttonOpen);
            view.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) view.getTag();
        final initiative item = this.getItem(i);
        holder.nameView.setText(item.name);
        // The displayed initiative is roll plus modifier, e.g. a roll of 14 with modifier 3 shows
        // 17; the two stay stored separately.
        holder.initiativeView.setText((item.initiativeValue + item.modifier) + "");
        holder.hpView.setText(item.hp + "");

        holder.openButton.setTag(item.monsterId);
        // Visibility is set in both branches because a recycled row would otherwise keep the state
        // from the entry it showed before.
        if (item.monsterId > 0) {
            holder.openButton.setVisibility(View.VISIBLE);
        } else {
            holder.openButton.setVisibility(View.INVISIBLE);
        }
        // New listeners are attached on every bind so a recycled row's buttons act on the entry
        // now shown, not the one it last held.
        holder.openButton.setOnClickListener(new InitiativePopupListener(this));

        // Colors are also set in both branches, since a recycled view keeps whatever colors its
        // previous row had.
        if (i == selectedIndex) {
            holder.nameView.setTextColor(Color.WHITE);
            holder.initiativeView.setTextColor(Color.WHITE);
            holder.hpView.setTextColor(Color.WHITE);
            holder.holderView.setBackgroundColor(Color.parseColor("#003366"));
        } else {
            holder.nameView.setTextColor(Color.BLACK);
            holder.initiativeView.setTextColor(Color.BLACK);
            holder.hpView.setTextColor(Color.BLACK);
            holder.holderView.setBackgroundColor(Color.parseColor("#EEEEFF"));

        }


        holder.editButton.setOnClickListener(new InitiativeEditListener(this, item));


        holder.removeButton.setOnClickListener(new InitiativeRemoveClickListener(this, item));

        return view;
    }

    /**
     * Cache of one row's child views, stored in the row's tag to avoid repeated view lookups.
     */
    private class ViewHolder {

        private TextView nameView;
        private TextView initiativeView;
        private TextView hpView;
        private Button removeButton;
        private Button editButton;
        private LinearLayout holderView;
        private Button openButton;

        ViewHolder() {
        }

    }

    public void load() {
        selectedIndex = mPrefs.getIntPref(this.activity, "selecteditem", 0);
        this.clear();
        Gson gson = new Gson();
        // An empty stored string makes Gson return null, so a first run simply yields an empty
        // list.
        ArrayList<initiative> list = gson.fromJson(mPrefs.getStringPref(this.activity, "initiativelist", ""), new InitiativeListTypeToken(this).getType());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                this.add(list.get(i));
            }
        }
        // The saved index is wrapped into range, e.g. index 5 with 3 entries becomes 2; with no
        // entries it is set to 0, avoiding a modulo by zero.
        if (this.getCount() == 0) {
            selectedIndex = 0;
        } else {
            selectedIndex = selectedIndex % this.getCount();
        }
    }

    /**
     * Writes every entry in current order under the key load reads; the selected index is
     * persisted separately by the select methods.
     */
    public void save() {
        Gson gson = new Gson();
        ArrayList<initiative> list = new ArrayList<initiative>();
        for (int i = 0; i < this.getCount(); i++) {
            list.add(this.getItem(i));
        }
        String string = gson.toJson(list);
        mPrefs.setStringPref(this.activity, "initiativelist", string);
    }


    public void selectNext() {
        if (this.getCount() > 0) {
            // Wraps around: with 4 entries, next from 3 gives 0 and previous from 0 gives 3. The
            // index is saved at once so it survives a reload.
            selectedIndex++;
            selectedIndex = selectedIndex % this.getCount();
            this.notifyDataSetChanged();
            mPrefs.setIntPref(this.activity, "selecteditem", selectedIndex);
        } else {
            Toast.makeText(activity, "First add a monster or character.", Toast.LENGTH_SHORT).show();
        }
    }

    public void selectPrevious() {
        if (this.getCount() > 0) {
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = this.getCount() - 1;
            }
            this.notifyDataSetChanged();
            mPrefs.setIntPref(this.activity, "selecteditem", selectedIndex);
        } else {
            Toast.makeText(activity, "First add a monster or character.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sorts in place and saves the new order; the selected index stays a position, so after
     * sorting it may point at a different entry.
     */
    public void sortAll() {
        this.sort(comparator);
        this.save();
    }


}
