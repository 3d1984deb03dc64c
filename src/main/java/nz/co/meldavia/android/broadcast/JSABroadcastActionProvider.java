/*
 * Empty marker interface; JSABroadcastHandler implements it and declares nothing from it.
 */
package nz.co.meldavia.android.broadcast;

public interface JSABroadcastActionProvider
{
}
