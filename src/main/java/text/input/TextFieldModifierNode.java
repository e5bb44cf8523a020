/*
 * Links a text input adapter with layout and field state, records the node's latest layout
 * coordinates, and registers itself with the adapter while attached. The adapter can hold only one
 * such node at a time, since attaching a second throws.
 */
package text.input;

import textlayout.LayoutStateHolder;

import node.ConsumerNode;
import node.InputNode;
import node.NodeCoordinates;
import node.PositionAwareNode;

import app.ui.lazy.FieldState;

import modifier.LayoutModifierNode;

import state.EmptyValue;
import state.ChangedFlags;
import state.MutableValue;

public final class TextFieldModifierNode extends LayoutModifierNode implements ConsumerNode, PositionAwareNode, InputNode {
    public TextInputAdapter inputSession;
    public LayoutStateHolder textLayoutState;
    public FieldState textFieldState;
    public final MutableValue layoutCoordinates;

    public TextFieldModifierNode(TextInputAdapter _inputSession, LayoutStateHolder _textLayoutState, FieldState _textFieldState) {
        this.inputSession = _inputSession;
        this.textLayoutState = _textLayoutState;
        this.textFieldState = _textFieldState;
        // Starts empty and is updated on each positioning pass.
        this.layoutCoordinates = ChangedFlags.create(null, EmptyValue.INSTANCE);
    }

    @Override
    public final void onPositioned(NodeCoordinates coordinates) {
        this.layoutCoordinates.setValue(coordinates);
    }

    /**
     * Throws if the adapter already has a node, so detach must run before another node attaches.
     */
    @Override
    public final void onAttach() {
        TextInputAdapter adapter = this.inputSession;
        if (adapter.textInputModifierNode != null) {
            throw new IllegalStateException("Expected textInputModifierNode to be null");
        }
        adapter.textInputModifierNode = this;
    }

    @Override
    public final void onDetach() {
        this.inputSession.unregister(this);
    }
}
