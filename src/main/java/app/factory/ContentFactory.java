/*
 * Single-method factory that maps a Request to a Response.
 */
package app.factory;

public interface ContentFactory {
    Response create(Request request);
}
