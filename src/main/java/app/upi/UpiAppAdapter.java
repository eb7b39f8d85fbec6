/*
 * Feeds a ListView with the apps that can handle a UPI payment. Each row shows an app's label and
 * icon, looked up through the given PackageManager from its ResolveInfo. Rows are recycled with
 * the view-holder pattern: the holder is created on first inflation, stored as the view's tag and
 * fetched back when the view is reused.
 */
package app.upi;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritador.game.superbook.R;

import java.util.List;

public class UpiAppAdapter extends BaseAdapter {
    /**
     * Held as given, not copied; row order is the order of this list.
     */
    public List<ResolveInfo> apps;
    public PackageManager packageManager;

    public UpiAppAdapter(List<ResolveInfo> apps, PackageManager packageManager) {
        this.apps = apps;
        this.packageManager = packageManager;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UpiAppViewHolder viewHolder;
        // Only a fresh inflation does the findViewById lookups. A recycled view's tag is expected
        // to hold the holder stored here, so the cast below relies on every row being built by
        // this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cf_item_upi_list, parent, false);
            viewHolder = new UpiAppViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UpiAppViewHolder) convertView.getTag();
        }

        ResolveInfo appInfo = apps.get(position);
        // The label gets a fixed run of leading spaces in front of it.
        viewHolder.appName.setText(String.format("       %s", packageManager.getApplicationLabel(appInfo.activityInfo.applicationInfo)));
        viewHolder.logo.setImageDrawable(appInfo.loadIcon(packageManager));

        return convertView;
    }

    /**
     * Caches the row's label and icon views so each getView call only sets text and a drawable.
     */
    public static class UpiAppViewHolder{
        public ImageView logo;
        public TextView appName;

        public UpiAppViewHolder(View view) {
            appName = (TextView) view.findViewById(R.id.appName);
            logo = (ImageView) view.findViewById(R.id.logoIcon);
            view.findViewById(R.id.upiListItem);
        }

    }

}
