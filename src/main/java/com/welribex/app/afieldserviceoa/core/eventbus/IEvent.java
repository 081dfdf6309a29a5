/*
 * Marker interface with no members for the app's event types.
 */
package com.welribex.app.afieldserviceoa.core.eventbus;

public interface IEvent {

}
