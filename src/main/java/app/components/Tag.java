/*
 * Empty interface: implementing it adds a type but no methods.
 */
package app.components;

public interface Tag {}
