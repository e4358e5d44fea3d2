/*
 * The three repeat settings; StatusData stores one and writes it to a Parcel by name.
 */
package eu.lorbebex.vlcaircontrol.data;

public enum RepeatMode
{
	OFF, REPEAT_ONE, LOOP
}
