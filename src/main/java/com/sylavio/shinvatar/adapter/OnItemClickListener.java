/*
 * Callback that GalleryAdapter invokes on a tapped row, passing its holder and bind-time position.
 */
package com.sylavio.shinvatar.adapter;

public interface OnItemClickListener {
    void OnItemClick(GalleryAdapter.PhotoViewHolder holder, int position);
}
