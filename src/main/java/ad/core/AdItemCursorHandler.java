/*
 * Turns a database cursor row into an AdItem for DbManager: parse hands the cursor to readItem,
 * which fills a fresh AdItem through its readFrom method and returns that result.
 */
package ad.core;

import android.database.Cursor;

import com.dx.adsdk.core.AdItem;
import com.mirimex.common.db.DbItem;
import com.mirimex.common.db.DbManager;

final class AdItemCursorHandler implements DbManager.CursorHandler {
    AdItemCursorHandler() {
    }

    @Override
    public Object parse(Cursor cursor) {
        return readItem(cursor);
    }

    public DbItem readItem(Cursor cursor) {
        AdItem adItem = new AdItem();
        return adItem.readFrom(cursor);
    }
}
