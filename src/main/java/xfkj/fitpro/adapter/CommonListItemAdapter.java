/*
 * bindData reads each row's viewType and calls the matching protected hook, which a subclass can
 * override: bindSwitch for switches, bindText for the rest, and bindDesc for text rows only. Rows
 * are looked up by id with findItemById, changed in place, then redrawn one at a time with
 * updateItem.
 */
package xfkj.fitpro.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.legend.youhuo.watch.R;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;

/**
 * A settings list of switch (view type 1), text (2) and header (3) rows. A row is found by its id;
 * its text is its label resource, or the text it was given or its subtitle.
 */
public class CommonListItemAdapter extends BaseListAdapter<CommonListItemAdapter.ListItem> {

    public CommonListItemAdapter(List<ListItem> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).viewType;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Any type other than 1 or 2 gets the header layout.
        return viewType == 1 ? R.layout.item_common_switch : viewType == 2 ? R.layout.item_common_text : R.layout.item_common_header;
    }

    @Override
    public BaseViewHolder<ListItem> createViewHolder(View itemView, int viewType) {
        return new BaseViewHolder<ListItem>(itemView) {
            @Override
            public void bindData(ListItem item, int position) {
                TextView label = itemView.findViewById(R.id.tv_label);
                if (item.viewType == 1) {
                    bindSwitch(label, itemView.findViewById(R.id.switch_view), item, position);
                } else {
                    // Header rows, and any type other than 1 or 2, only get their label.
                    bindText(label, item, position);
                    if (item.viewType == 2) {
                        bindDesc(itemView.findViewById(R.id.tv_desc), item, position);
                    }
                }
            }
        };
    }

    public ListItem findItemById(int id) {
        // The first match wins if ids repeat; the result is null when none matches.
        for (ListItem item : mData) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public void updateItem(ListItem item) {
        // The index comes from indexOf, so an item not in the list gives -1. ListItem does not
        // override equals, so the argument must be the same object.
        notifyItemChanged(mData.indexOf(item));
    }

    protected void bindSwitch(TextView label, SwitchCompat switchView, ListItem item, int position) {
        label.setText(item.labelRes);
        switchView.setChecked(item.checked);
    }

    protected void bindText(TextView label, ListItem item, int position) {
        // Checked first, so a non-null text hides the label resource.
        if (item.text != null) {
            label.setText(item.text);
        } else {
            label.setText(item.labelRes);
        }
    }

    /** The row's description; none unless a subclass gives one. */
    protected void bindDesc(TextView desc, ListItem item, int position) {
        desc.setVisibility(View.GONE);
    }

    public static class ListItem {
        private final int id;
        private final int labelRes;
        private final int viewType;
        /**
         * Only the four-argument constructor sets it; otherwise it is false.
         */
        private boolean checked;
        private String text;

        public ListItem(int id, int labelRes, boolean checked, int viewType) {
            this(id, labelRes, viewType);
            this.checked = checked;
        }

        public ListItem(int id, int labelRes, int viewType) {
            this.id = id;
            this.labelRes = labelRes;
            this.viewType = viewType;
        }

        /**
         * The id also serves as the label resource here, but bindText shows the text while it is
         * not null.
         */
        public ListItem(int id, String text, int viewType) {
            this(id, id, viewType);
            this.text = text;
        }

        public int getLabelRes() {
            return labelRes;
        }

        /**
         * Writes the same field as the text constructor, so the subtitle replaces what tv_label
         * shows rather than adding a second line.
         */
        public void setSubtitle(String subtitle) {
            text = subtitle;
        }
    }
}
