// Replacement for LuckyChart (com.seeker.luckychart; see README): the traces an ECGChartView
// shows, the latest samples of each line, as many as fit its width.
package com.seeker.luckychart.model;

import java.util.ArrayList;
import java.util.List;

public class ECGChartData {
    private final List<List<ECGPointValue>> lines = new ArrayList<>();
    private int capacity = 1;

    public ECGChartData(int lineCount) {
        for (int i = 0; i < lineCount; i++) {
            lines.add(new ArrayList<>());
        }
    }

    public List<List<ECGPointValue>> getLines() {
        return lines;
    }

    public void setCapacity(int capacity) {
        this.capacity = Math.max(1, capacity);
        for (List<ECGPointValue> line : lines) {
            trim(line);
        }
    }

    /** Adds samples to the end of each line; the oldest go once a line is full. */
    public void append(ECGPointValue[][] points) {
        for (int i = 0; i < points.length && i < lines.size(); i++) {
            for (ECGPointValue p : points[i]) {
                lines.get(i).add(p);
            }
            trim(lines.get(i));
        }
    }

    private void trim(List<ECGPointValue> line) {
        if (line.size() > capacity) {
            line.subList(0, line.size() - capacity).clear();
        }
    }
}
