/*
 * Grid cells for albums: a thumbnail of the first photo, the name and a photo count in
 * parentheses.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.galletra.photo.Album;
import cn.galletra.photo.ImageLoader2;

import java.util.List;

/**
 * 相簿网格：封面、名称与照片数
 */
public class AlbumGridAdapter extends ListItemAdapter<Album> {

	public AlbumGridAdapter(List<Album> albums, Context context) {
		super(context, albums);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.album_grid_item, parent, false);
		}
		Album album = getItem(position);
		// An album with no photos passes a null path, leaving ImageLoader2 to choose the thumbnail
		// from the album id alone.
		String cover = album.getPhotos().isEmpty() ? null : album.getPhotos().get(0).getPath();
		((ImageView) convertView.findViewById(R.id.album_cover)).setImageBitmap(
				ImageLoader2.loadThumbnail(album.getId(), cover));
		((TextView) convertView.findViewById(R.id.album_name)).setText(album.getName());
		((TextView) convertView.findViewById(R.id.album_count)).setText("(" + album.getCount() + ")");
		return convertView;
	}
}
