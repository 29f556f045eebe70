/*
 * Writes the first value of its data source straight to the sink and ignores the progress state
 * and listener. It labels index 0 "distance" and leaves every other label to DistanceAxisBase.
 * DISTANCE is a shared instance.
 */
package unnamed;

public final class DistanceSegment extends DistanceAxisBase {
    public static final DistanceSegment DISTANCE = new DistanceSegment(1, 0, 2);

    public DistanceSegment(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public final void apply(DataSource dataSource, ProgressState progressState, ValueSink valueSink, ChangeListener changeListener) {
        valueSink.put(dataSource.get(0));
    }

    @Override
    public final String getLabel(int i) {
        return i == 0 ? "distance" : super.getLabel(i);
    }
}
