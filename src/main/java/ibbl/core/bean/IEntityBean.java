package ibbl.core.bean;

/**
 * Marker interface with no methods. Implementing it adds no behaviour.
 */
public interface IEntityBean {    
    // EntityBean marker
}
