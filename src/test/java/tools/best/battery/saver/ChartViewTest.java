package tools.best.battery.saver;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ChartView's samples, cursor and mirroring. */
@RunWith(RobolectricTestRunner.class)
public class ChartViewTest {
	/** Keeps the y of the cursor label, the text that ends in "%" right of the chart. */
	static class CursorRecorder extends Canvas {
		String text;
		float y;

		@Override
		public void drawText(String value, float x, float y, Paint paint) {
			if (x > 400) {
				text = value;
				this.y = y;
			}
		}
	}

	private CursorRecorder draw(ChartView chart) {
		CursorRecorder canvas = new CursorRecorder();
		chart.draw(canvas);
		return canvas;
	}

	@Test
	public void mirrorModeFlipsTheCursorAndTheSamples() {
		ChartView chart = new ChartView(RuntimeEnvironment.getApplication(), null);
		int exactly = View.MeasureSpec.makeMeasureSpec(440, View.MeasureSpec.EXACTLY);
		chart.measure(exactly, exactly);
		chart.layout(0, 0, 440, chart.getMeasuredHeight());
		ChartView.clear();
		draw(chart);

		// 440 x 220 leaves a 360 x 180 chart from y 20 to 200: 30% lies at 200 - 54 = 146.
		chart.move(30);
		CursorRecorder free = draw(chart);
		assertEquals("30%", free.text);

		chart.setChartMode(ChartView.MODE_USED);
		chart.setChartMode(ChartView.MODE_USED);
		CursorRecorder mirrored = draw(chart);
		assertEquals("70%", mirrored.text);
		// Mirrored about the middle, 146 becomes 20 + 200 - 146 = 74.
		assertEquals(146 - 74, free.y - mirrored.y, 0.01);

		chart.move(40);
		assertEquals(60, chart.getPercentValue());
	}
}
