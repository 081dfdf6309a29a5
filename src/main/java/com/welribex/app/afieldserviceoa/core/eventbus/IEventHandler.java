/*
 * Contract for registering subscribers, looking up events by class with or without sticky storage,
 * and clearing sticky events by class or all at once.
 */
package com.welribex.app.afieldserviceoa.core.eventbus;

public interface IEventHandler {
    void register(IEvent event);

    void unregister(IEvent event);

    boolean isRegister(IEvent event);

    <EVENT extends IEvent> EVENT get(Class<EVENT> eventClass);

    <EVENT extends IEvent> EVENT get(Class<EVENT> eventClass, boolean sticky);

    void removeStickyEvent(Class<? extends IEvent> eventClass);

    void removeAllStickyEvent();
}
