/*
 * The manager graph type that NetworkComponentImpl implements, adding nothing to
 * LastmileManagerComponent.
 */
package lastmile.manager.infra;

public interface ManagerSubcomponent extends LastmileManagerComponent {
}
