/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck;

public class IBaseStockCheckView {
}
