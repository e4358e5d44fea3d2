/*
 * Shows the playing item's title, artist and album, plus its cover art fetched by an artwork
 * request that calls back into onResult; showNoCover swaps the cover for a placeholder. setup must
 * run first, because the cover request uses the stored context.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.request.ArtworkRequest;
import eu.lorbebex.vlcaircontrol.request.ResultListener;
import eu.lorbebex.vlcaircontrol.data.StatusData;
import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

public class NowPlayingView implements ResultListener {

	private ImageView coverView;
	private RelativeLayout placeholderView;
	private TypefacedTextView titleView;
	private TypefacedTextView artistView;
	private TypefacedTextView albumView;
	private ArtworkRequest coverRequest;
	private Context context;

	public void setup(Context context, View view, ImageView coverView,
			RelativeLayout placeholderView) {
		this.context = context;
		this.coverView = coverView;
		this.titleView = ((TypefacedTextView) view.findViewById(R.id.title));
		this.artistView = ((TypefacedTextView) view.findViewById(R.id.artist));
		this.albumView = ((TypefacedTextView) view.findViewById(R.id.album));
		this.placeholderView = placeholderView;
	}

	public void start() {
		// The first start builds the request and starts it; later starts rerun the same request.
		if (coverRequest == null) {
			initCoverRequest();
		} else {
			coverRequest.start();
		}
	}

	public void onFinished() {
	}

	public void showNoCover() {
		this.coverView.setVisibility(View.INVISIBLE);
		this.placeholderView.setVisibility(View.VISIBLE);
	}

	public void bindStatus(StatusData status) {
		titleView.setText(status.getTitle());
		artistView.setText(status.getArtist());
		albumView.setText(status.getAlbum());
	}

	private void initCoverRequest() {
		coverRequest = new ArtworkRequest(context);
		coverRequest.setListener(this);
		coverRequest.start();
	}

	public void onResult(Object result) {
		// Artwork results arrive as a Bitmap.
		showBitmap((Bitmap) result);
	}

	public void showBitmap(Bitmap rawBitmap) {
		// Before setup the context is null, and the bitmap is ignored.
		if (context != null) {
			coverView.setImageBitmap(rawBitmap);
			coverView.setVisibility(View.VISIBLE);
			placeholderView.setVisibility(View.INVISIBLE);
		}
	}

	public void stop() {
		if (coverRequest != null) {
			// The request is cancelled but kept, so the next start reuses it.
			coverRequest.cancel();
		}
	}
	
}
