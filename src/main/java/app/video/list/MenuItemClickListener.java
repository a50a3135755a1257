/*
 * Passes each popup menu click to the row's VideoViewHolder.onPopupItemClick and reports it
 * handled with true, whatever that method returns.
 */
package app.video.list;

import android.view.MenuItem;
import android.widget.PopupMenu;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener{

    public final VideoAdapter.VideoViewHolder holder;

    public MenuItemClickListener(VideoAdapter.VideoViewHolder holder){
        this.holder = holder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item){
        this.holder.onPopupItemClick(item);
        return true;
    }
}
