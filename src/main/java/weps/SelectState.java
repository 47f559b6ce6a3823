/*
 * A DrawCanvas state whose enter and exit hooks do nothing.
 */
package weps;

class SelectState extends State {

    void stateExit(DrawCanvas owner) {
    }

    void stateEnter(DrawCanvas owner) {
    }
}
