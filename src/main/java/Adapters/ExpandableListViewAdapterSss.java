/*
 * Feeds an ExpandableListView with question-and-answer style rows: each title in expListTitle is a
 * group, and the list stored under that same title in expListDetail supplies its children. Counts
 * and items are looked up by position on every call, so the title list and the map must stay in
 * step while the adapter is in use. Group and child views are recycled, then restyled on each bind
 * with the shared typeface and colors held in static fields of SplashScreen.
 */
package Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import izm.yazilim.vosh.R;
import izm.yazilim.vosh.SplashScreen;

import java.util.HashMap;
import java.util.List;

public class ExpandableListViewAdapterSss extends BaseExpandableListAdapter {

    private Context context;
    private List<String> expListTitle;
    private HashMap<String, List<String>> expListDetail;

    public ExpandableListViewAdapterSss(Context context, List<String> expListTitle, HashMap<String, List<String>> expListDetail) {
        this.context = context;
        this.expListTitle = expListTitle;
        this.expListDetail = expListDetail;
    }

    @Override
    public int getGroupCount() {
        return expListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each title must be a key in expListDetail; a title with no entry yields null here, and
        // the size call then throws.
        return expListDetail.get(expListTitle.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return expListTitle.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return expListDetail.get(expListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids repeat across groups (child 0 of every group gets
        // id 0), which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row already has its layout inflated, so only the text and colors below are
        // reapplied to it.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.satir_layout_sss_baslik, null);
        }

        TextView txtSssBaslik = (TextView) convertView.findViewById(R.id.txtSssBaslik);
        txtSssBaslik.setTypeface(SplashScreen.face);
        txtSssBaslik.setTextColor(SplashScreen.arkaplanRengi);
        // The background is set on every bind, so a color changed in SplashScreen shows up as rows
        // are rebound.
        convertView.setBackgroundColor(SplashScreen.anaRenk);
        txtSssBaslik.setText(getGroup(groupPosition));

        return convertView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.satir_layout_sss_yanit, null);
        }

        TextView txtSssYanit = (TextView) convertView.findViewById(R.id.txtSssYanit);
        txtSssYanit.setTypeface(SplashScreen.face);
        txtSssYanit.setTextColor(SplashScreen.anaRenk);
        txtSssYanit.setText(getChild(groupPosition, childPosition));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
