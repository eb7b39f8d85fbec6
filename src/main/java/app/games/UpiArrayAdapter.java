package app.games;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pritador.game.superbook.R;

import java.util.List;

/**
 * ArrayAdapter of UPI id strings, one TextView per row, using a holder to reuse row views.
 */
public class UpiArrayAdapter extends ArrayAdapter<String> {

    public LayoutInflater inflater;

    public UpiArrayAdapter(Context context, List<String> upiList) {
        super(context, R.layout.upi_array_adapter_row, upiList);
        // Cache the LayoutInflater to avoid asking for a new one each time.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        // UpiRowHolder reference will remove the need to repeatedly call the
        // findViewById() method of the parent View
        UpiRowHolder holder;

        // A null View means there is no recycled row to reuse.
        if (v == null) {

            // Set the View to the XML layout
            v = inflater.inflate(R.layout.upi_array_adapter_row, parent, false);

            // Create a new UpiRowHolder to efficiently cache the Views
            // contained in the XML layout file
            holder = new UpiRowHolder();
            holder.upiIdText = v.findViewById(R.id.upi_id);

            // Cache the UpiRowHolder for future use
            v.setTag(holder);

        } else {
            // This assumes every recycled row was created by the branch above and so carries an
            // UpiRowHolder tag.
            holder = (UpiRowHolder) v.getTag();
        }

        // The text is set on every call, so a reused row never shows the previous item's id.
        holder.upiIdText.setText(getItem(position));

        return v;
    }

    /**
     * Holds the row's single TextView so it is looked up once per inflated row.
     */
    public class UpiRowHolder {
        public TextView upiIdText;

        public UpiRowHolder() {
        }
    }
}
