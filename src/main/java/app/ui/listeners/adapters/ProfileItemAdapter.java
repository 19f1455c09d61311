/*
 * Renders ProfileItem rows, each item's type choosing its layout: a label and value, a section
 * header, a divider, a label with avatar, or a labeled button. getItemViewType gives each type its
 * own code, so the list recycles rows only between items of the same kind. Button rows send clicks
 * to a ProfileItemButtonListener built from this adapter and the item. The public callback field,
 * also reachable through the static getCallback, holds the ProfileItemCallback receiver.
 */
package app.ui.listeners.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.chef.nadia.android.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.model.ProfileItem;
import app.ui.model.ProfileItem.ItemType;

import info.hoang8f.widget.FButton;

import java.util.ArrayList;

public class ProfileItemAdapter extends ArrayAdapter<ProfileItem> {

    /**
     * Not set by the constructor, so it stays null until the owner assigns a receiver.
     */
    public ProfileItemCallback callback;

    public ProfileItemAdapter(final Context context, final int textViewResourceId, final ArrayList<ProfileItem> objects) {
        super(context, textViewResourceId, objects);
    }

    public static ProfileItemCallback getCallback(final ProfileItemAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public int getViewTypeCount() {
        // Five codes match the five ItemType branches in getView, letting ListView keep a separate
        // pool of recycled rows for each.
        return 5;
    }

    @Override
    public int getItemViewType(final int position) {
        ProfileItem item = this.getItem(position);
        // Codes 0 to 3 map to Item, Section, Item_Avatar and Item_Button; Divider and any other
        // type fall to 4.
        final ItemType type = item.type;
        if (type == ItemType.Item) {
            return 0;
        } else if (type == ItemType.Section) {
            return 1;
        } else if (type == ItemType.Item_Avatar) {
            return 2;
        } else if (type == ItemType.Item_Button) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Because of the per-type codes, a non-null convertView was built for the same row kind as
        // this item.
        View v = convertView;

        LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ProfileItem item = this.getItem(position);

        if (item.type == ItemType.Item) {
            // A recycled row keeps its inflated layout, and only its text is rebound.
            if (v == null) {
                v = vi.inflate(R.layout.profile_item, parent, false);
            }
            TextView label = (TextView) v.findViewById(R.id.label);
            TextView value = (TextView) v.findViewById(R.id.value);
            label.setText(item.label);
            value.setText(item.value);
        } else if (item.type == ItemType.Section) {
            if (v == null) {
                v = vi.inflate(R.layout.section, parent, false);
            }
        } else if (item.type == ItemType.Divider) {
            if (v == null) {
                v = vi.inflate(R.layout.divider, parent, false);
            }
        } else if (item.type == ItemType.Item_Avatar) {
            if (v == null) {
                v = vi.inflate(R.layout.profile_item_avatar, parent, false);
            }
            TextView label = (TextView) v.findViewById(R.id.label);
            final SimpleDraweeView userThumbView = (SimpleDraweeView) v.findViewById(R.id.avatar);
            label.setText(item.label);
            // Only visibility is set here; no image URI is assigned to the avatar view.
            userThumbView.setVisibility(View.VISIBLE);
        } else if (item.type == ItemType.Item_Button) {
            if (v == null) {
                v = vi.inflate(R.layout.profile_item_button, parent, false);
            }
            // The view is cast to FButton, so btn in that layout must be that widget.
            Button button = (FButton) v.findViewById(R.id.btn);
            button.setText(item.label);
            // A fresh listener is attached on every bind, so a recycled button reports the item
            // now at this position, not the one it first showed.
            button.setOnClickListener(new ProfileItemButtonListener(this, item));
        }

        return v;

    }

    /**
     * Type of the callback field; onItemButtonClick receives the ProfileItem of a button row.
     */
    public interface ProfileItemCallback {
        void onItemButtonClick(ProfileItem item);
    }
}
