// Stand-in for compose-ui 1.8's PointerInputEventHandler, which the pinned compose-ui 1.7.6 lacks: the pointer
// handler objects of the reader's search box implement it. Its one member runs the handler in a pointer scope.
package androidx.compose.ui.input.pointer

fun interface PointerInputEventHandler {
    suspend operator fun PointerInputScope.invoke()
}
