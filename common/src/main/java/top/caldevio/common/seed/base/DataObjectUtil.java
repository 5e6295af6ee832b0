/*
 * Builds parent-child trees from a flat list of TreeNode items by adding each node to the children
 * list of the node whose id matches its parent id.
 */
package top.caldevio.common.seed.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 树形数据
 */
public class DataObjectUtil {

    /**
     * 树节点
     */
    public interface TreeNode<T> {
        Long getId();

        Long getParentId();

        List<T> getChildren();
    }

    /**
     * 把扁平的节点挂到各自上级下面，上级不在列表中的节点作为根
     */
    public static <T extends TreeNode<T>> List<T> generateTree(List<T> nodes) {
        // Duplicate ids make toMap throw; getChildren must return a mutable list.
        Map<Long, T> byId = nodes.stream().collect(Collectors.toMap(T::getId, Function.identity()));
        List<T> roots = new ArrayList<>();
        for (T node : nodes) {
            // For example, ids 1 (parent 0), 2 (parent 1) and 3 (parent 1) give one root, 1, with
            // children 2 and 3 in input order.
            T parent = byId.get(node.getParentId());
            (parent == null ? roots : parent.getChildren()).add(node);
        }
        return roots;
    }
}
