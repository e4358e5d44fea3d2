/*
 * Compares each incoming status with the last stored one and tells a single listener what changed.
 * The stored status is replaced after each accepted update.
 */
package eu.lorbebex.vlcaircontrol.controls;

import eu.lorbebex.vlcaircontrol.data.StatusData;

public class StatusNotifier {

	private StatusData status = new StatusData();
	private StatusListener listener;

	public StatusData getStatus() {
		return status;
	}

	public void setListener(StatusListener listener) {
		this.listener = listener;
	}

	public void updateStatus(StatusData newStatus) {
		// A null status or a missing listener drops the update, and the stored status stays as it
		// was.
		if (newStatus != null && listener != null) {

			// Order of calls: onStatusUpdated, then either onMediaChanged or onStatusCleared, then
			// onStatusApplied. The last one is called on every accepted update.
			if (needsFullUpdate(newStatus)) {
				listener.onStatusUpdated(newStatus);
				notifyChanges(newStatus);
			}

			listener.onStatusApplied(newStatus);
			this.status = newStatus;
		}
	}

	private void notifyChanges(StatusData newStatus) {
		// File changes are checked only after album, title or artist changed. A new file with the
		// same three values gets no onMediaChanged call.
		if (hasNewFile(newStatus))
			listener.onMediaChanged(newStatus);
		else if (isFileCleared(newStatus))
			listener.onStatusCleared();
	}

	private boolean isAlbumChanged(StatusData newStatus) {
		return !status.getAlbum().equals(newStatus.getAlbum());
	}

	private boolean isTitleChanged(StatusData newStatus) {
		return !status.getTitle().equals(newStatus.getTitle());
	}

	private boolean isArtistChanged(StatusData newStatus) {
		return !status.getArtist().equals(newStatus.getArtist());
	}

	private boolean needsFullUpdate(StatusData newStatus) {
		return status == null || isAlbumChanged(newStatus)
				|| isTitleChanged(newStatus) || isArtistChanged(newStatus);
	}

	private boolean hasNewFile(StatusData newStatus) {
		return status != null
				&& !"".equals(newStatus.getFilename())
				&& !status.getFilename().equals(newStatus.getFilename());
	}

	private boolean isFileCleared(StatusData newStatus) {
		return "".equals(newStatus.getFilename());
	}

}
