package app.sdk.play;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The play log being collected for the server: the control code with the controls raised, and the
 * evaluations (number to value).
 */
public class Messages {
    private int controlCode;
    private final ArrayList<Integer> controls = new ArrayList<Integer>();
    private final TreeMap<Integer, Integer> evaluations = new TreeMap<Integer, Integer>();

    public synchronized void startControl(int code) {
        controlCode = code;
        controls.clear();
    }

    public synchronized void addControl(int control) {
        controls.add(control);
    }

    public synchronized void setEvaluation(int number, int value) {
        evaluations.put(number, value);
    }

    /** The control log as request values, then cleared. */
    public synchronized String[] takeControls() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < controls.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(controls.get(i));
        }
        controls.clear();
        return new String[]{"code", String.valueOf(controlCode), "controls", sb.toString()};
    }

    /** The evaluations as request values ("number:value,..."), then cleared. */
    public synchronized String[] takeEvaluations() {
        final StringBuilder sb = new StringBuilder();
        for (Integer number : evaluations.keySet()) {
            sb.append(sb.length() == 0 ? "" : ",").append(number).append(':').append(evaluations.get(number));
        }
        evaluations.clear();
        return new String[]{"evaluations", sb.toString()};
    }
}
