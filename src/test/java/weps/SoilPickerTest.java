/*
 * Drives the main window's soil picker the way a user would and checks what follows from a choice.
 * A library soil is selected in the picker's tree and the panel receives a tree event for it. The
 * tests then check three results: the soil file copied under the working project folder, the soil
 * name in the run file data, and the project branch of the picker. The second test opens and
 * closes the picker's drop-down and checks that the choice is kept. After each test, stop disposes
 * every window and deletes the copied soil.
 */
package weps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import COM.neurondata.ui.grids.NdTreeEvent;
import COM.neurondata.ui.util.NdNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;

import org.junit.After;
import org.junit.Test;

import weps.treecombo.BasicTree;
import weps.treecombo.LabelNode;
import weps.treecombo.TComboBox;

/** Choosing a library soil in the main window's picker, then opening the soil editor on it. */
public class SoilPickerTest {
	static final String SOIL = "ifc/KS/Finney/Ulysses_silt_loam.ifc";
	/**
	 * The copy that choosing SOIL makes in the working project; stop deletes it, so each test
	 * makes the copy again.
	 */
	File copy = new File(Global.getCurrentDir() + "default/" + SOIL);

	@After
	public void stop() throws Exception {
		EventQueue.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
		copy.delete();
	}

	/**
	 * Searches depth first from n across n and its siblings, going into each one's children before
	 * moving on, and returns the first node whose full path matches or null. Every node is cast to
	 * LabelNode, so the tree must hold only those.
	 */
	static LabelNode find(NdNode n, String path) {
		for (; n != null; n = n.nextSibling()) {
			if (((LabelNode) n).getFullPath().equals(path)) return (LabelNode) n;
			LabelNode f = find(n.firstChild(), path);
			if (f != null) return f;
		}
		return null;
	}

	@Test
	public void pickedSoilIsCopiedIntoTheProjectAndTheEditorOpensIt() throws Exception {
		WepsLt w = new WepsLt();
		SimPanel sp = w.simPanel;
		BasicTree tree = sp.soilCB.tree;
		tree.selectNode(find((NdNode) tree.getFirstRootNode(), "IFC files/Soil Map Units/States/KS/Finney/Ulysses_silt_loam.ifc"));
		EventQueue.invokeAndWait(() -> sp.onTreeEvent(new NdTreeEvent(tree, 2017)));
		assertTrue(copy.exists());
		// The run file data names the soil relative to the project folder, with backslashes
		// between its parts.
		assertEquals("ifc\\KS\\Finney\\Ulysses_silt_loam.ifc", w.runFileData.getInitFieldCondition());
		assertNotNull(find((NdNode) sp.soilCB.tree.getFirstRootNode(), "IFC files/IFC files in this project/States/KS/Finney/Ulysses_silt_loam.ifc"));
		// a project read from its run file names the soil with backslashes
		sp.setSoil(w.runFileData.getInitFieldCondition());
		EventQueue.invokeAndWait(() -> sp.imageButton1_actionPerformed(null));
		assertTrue(sp.soilFrame.isShowing());
		assertEquals(Global.getCurrentDir() + "default/" + SOIL, sp.soilFrame.getTitle());
	}

	@Test
	public void listDroppedDownAndLeftKeepsTheSelectedSoil() throws Exception {
		WepsLt w = new WepsLt();
		w.setVisible(true);
		TComboBox cb = w.simPanel.soilCB;
		String path = "IFC files/Soil Map Units/States/KS/Finney/Ulysses_silt_loam.ifc";
		cb.tree.selectNode(find((NdNode) cb.tree.getFirstRootNode(), path));
		// The drop-down arrow is the second child of the combo box's first child container.
		Component arrow = ((Container) cb.getComponent(0)).getComponent(1);
		EventQueue.invokeAndWait(() -> {
			// Both steps run in one event-thread task, so the drop-down opens and is closed before
			// any other queued event runs.
			WepsLtTest.click(arrow);
			cb.killWindow();
		});
		assertEquals(path, cb.getFullPath());
	}
}
