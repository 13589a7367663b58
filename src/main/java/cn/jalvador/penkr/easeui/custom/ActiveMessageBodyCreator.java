/*
 * Rebuilds ActiveMessageBody objects from a Parcel and allocates arrays of them; the untyped
 * createFromParcel and newArray delegate to the typed helpers, so both paths give the same
 * results.
 */
package cn.jalvador.penkr.easeui.custom;

import android.os.Parcel;
import android.os.Parcelable;

final class ActiveMessageBodyCreator implements Parcelable.Creator{

	public ActiveMessageBody createActiveMessageBody(Parcel source) {
		return new ActiveMessageBody(source);
	}

	public ActiveMessageBody[] createActiveMessageBodyArray(int size) {
		return new ActiveMessageBody[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createActiveMessageBody(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createActiveMessageBodyArray(size);
	}
}
