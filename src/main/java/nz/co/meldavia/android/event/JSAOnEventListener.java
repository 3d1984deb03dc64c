package nz.co.meldavia.android.event;

import nz.co.meldavia.android.event.events.JSAEvent;

public interface JSAOnEventListener<E extends JSAEvent> {
  /**
   * Takes any JSAEvent; the type parameter E doesn't narrow this argument.
   */
  public void onEvent(JSAEvent event);
}
