/*
 * Empty interface with no members; implementing it adds no behaviour.
 */
package com.welribex.app.afieldserviceoa.fragment.base;

public interface BaseView {
}
