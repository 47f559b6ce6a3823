package weps;

/**
 * Info tool state; entering or leaving it changes nothing on the canvas.
 */
class InfoState extends State {
    void stateExit(DrawCanvas owner) {  // nothing special for info tool
    };

    void stateEnter(DrawCanvas owner) {  // nothing special for info tool
    };
}
