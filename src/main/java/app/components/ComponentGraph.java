package app.components;

import com.google.firebase.components.DependencyCycleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utility class for checking the component dependency graph soundness.
 */
public class ComponentGraph {

    /**
     * Check if the components' dependencies are valid and if cyclical dependencies exist.
     *
     * @param components the components with dependencies
     * @throws IllegalArgumentException if multiple components provide the same key outside a set
     * @throws DependencyCycleException if a dependency cycle exists
     */
    public static void checkDependencies(List<Component<?>> components) {
        // Cycles are detected with Kahn's algorithm: nodes that nothing depends on are removed
        // one after another. If not every component gets removed, the rest contain a cycle.

        HashMap<ComponentKey, Set<GraphNode>> keysToNodes = new HashMap<>(components.size());
        // Each component gets exactly one node, shared by every key it provides, so edges and the
        // processed count are per component.
        for (Component<?> component : components) {
            GraphNode node = new GraphNode(component);

            // Register the node under a key for each interface it provides.
            for (Class<?> iface : component.providedInterfaces) {
                // The key is a set key exactly when the component is not a value component.
                ComponentKey key = new ComponentKey(iface, !component.isValue());
                if (!keysToNodes.containsKey(key)) {
                    keysToNodes.put(key, new HashSet<>());
                }
                Set<GraphNode> nodes = keysToNodes.get(key);
                // Only set keys may have several providers.
                if (!nodes.isEmpty() && !key.set) {
                    throw new IllegalArgumentException(
                            String.format("Multiple components provide %s.", iface));
                }
                nodes.add(node); // Add node (to the key).
            }
        }

        for (Set<GraphNode> nodes : keysToNodes.values()) {
            for (GraphNode node : nodes) {
                for (Dependency dependency : node.component.dependencies) {
                    // Only dependencies of kind 0 create edges.
                    if (dependency.kind != 0) {
                        continue;
                    }
                    // A dependency with no provider is skipped, so this check reports no missing
                    // dependencies.
                    Set<GraphNode> providers = keysToNodes.get(
                            new ComponentKey(dependency.type, dependency.isSet()));
                    if (providers == null) {
                        continue;
                    }
                    // An edge runs to every provider of the key and is recorded on both ends, so
                    // removing a node can update its bases' dependents.
                    for (GraphNode provider : providers) {
                        node.dependencies.add(provider);
                        provider.dependents.add(node);
                    }
                }
            }
        }

        HashSet<GraphNode> allNodes = new HashSet<>();
        for (Set<GraphNode> nodes : keysToNodes.values()) {
            allNodes.addAll(nodes);
        }

        // Start with the nodes that nothing depends on.
        HashSet<GraphNode> removable = new HashSet<>();
        for (GraphNode node : allNodes) {
            if (node.hasNoDependents()) {
                removable.add(node);
            }
        }

        int processed = 0;
        while (!removable.isEmpty()) {
            // Removal order does not matter; only the count of removed nodes is checked.
            GraphNode source = removable.iterator().next();
            removable.remove(source);
            processed++;

            // Remove all edges to the dependencies of the removed node.
            for (GraphNode base : source.dependencies) {
                // A base becomes removable only once its last dependent is gone.
                base.dependents.remove(source);
                if (base.hasNoDependents()) {
                    removable.add(base);
                }
            }
        }

        // Example: A depends on B and B on A. Both keep a dependent, nothing is removed, processed
        // stays 0 against 2 components, and both are reported.
        if (processed == components.size()) {
            return; // Dependency graph is valid.
        }
        // Collect the components that are left in a cycle.
        ArrayList<Component<?>> cycle = new ArrayList<>();
        for (GraphNode node : allNodes) {
            // Nodes still holding both dependents and dependencies are reported; leftovers that
            // depend on nothing are left out.
            if (node.hasNoDependents() || node.dependencies.isEmpty()) {
                continue;
            }
            cycle.add(node.component);
        }
        throw new DependencyCycleException(cycle);
    }

    /**
     * A node in the dependency graph, holding a component and its edges in both directions.
     */
    public static class GraphNode {
        public final Set<GraphNode> dependencies = new HashSet<>();
        public final Set<GraphNode> dependents = new HashSet<>();
        public final Component<?> component;

        public GraphNode(Component<?> component) {
            this.component = component;
        }

        /**
         * Check if no other node depends on this node.
         *
         * @return whether or not there are no dependents
         */
        public boolean hasNoDependents() {
            return dependents.isEmpty();
        }
    }

    /** Type and set pair for node mapping. */
    public static class ComponentKey {
        public final Class<?> type;
        public final boolean set;

        private ComponentKey(Class<?> type, boolean set) {
            this.type = type;
            this.set = set;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ComponentKey && ((ComponentKey) o).type.equals(type) &&
                    ((ComponentKey) o).set == set;
        }

        @Override
        public int hashCode() {
            // Both fields feed the hash, matching equals.
            return ((type.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(set).hashCode();
        }
    }
}
