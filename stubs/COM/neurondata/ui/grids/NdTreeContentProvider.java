// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

import java.awt.Component;

public interface NdTreeContentProvider {
	Object getFirstRootNode();
	Object getFirstChildOfNode(Object node);
	Object getNextSiblingOfNode(Object node);
	boolean isNodeLeaf(Object node);
	boolean isNodeExpanded(Object node);
	void setNodeExpanded(Object node, boolean expanded);
	Component getNodeComponent(Object node, NdTreeNodeInfo info);
}
