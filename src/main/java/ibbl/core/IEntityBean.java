package ibbl.core;

/**
 * Marker interface.
 */

public interface IEntityBean {
}
