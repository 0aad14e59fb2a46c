/*
 * A battery-level chart view that plots a scrolling line of percentage readings inside a gridded
 * frame with a percent ruler on the left. Each call to move converts a percentage into a pixel Y,
 * pushes it onto the front of a static list shared by all instances, shifts the vertical grid and
 * schedules a redraw. onDraw then recomputes the plot area from the view size and draws the ruler,
 * frame, grids, data path, optional fill and the current value label, in that order, so later
 * layers paint over earlier ones. In any mode other than MODE_FREE, the Y values and the cursor
 * value are mirrored top to bottom.
 */
package tools.best.battery.saver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {
	// 图表模式 自由模式和正规模式
	public static final int MODE_FREE = 0x000;
	public static final int MODE_LINE = 0x001;
	public static final int MODE_USED = 0x001;

	/**
	 * 显示形式
	 * */
	public static final int MODE_FILL = 0x011;

	/**
	 * 显示数据
	 * */
	private static List dataList = new ArrayList();

	/**
	 * 图表模式
	 * */
	private int chart_mode;

	/**
	 * 折线模式
	 * */
	private int line_mode;

	/***
	 * 图表的宽高
	 */
	private int width;
	private int height;

	/***
	 * 图表与上下左右的空间大小
	 */
	private int chartStartX;
	private int chartStartY;

	/***
	 * 表格方格值
	 */
	private int chartGridUnit;

	/***
	 * 表格的宽，高 即绘制空间图大小
	 */
	private int chartWidth;
	private int chartHeight;

	/*** 屏幕密度 */
	private float density;

	private int textSize;

	/***
	 * 数据点的坐标
	 */
	private float[] dataPath;

	/**
	 * Horizontal offset, kept in the range 0 up to chartGridUnit, that shifts vertical grid lines
	 * left so the grid appears to scroll with the data.
	 */
	private float gridMoveY;

	/**
	 * Pixels each older sample sits to the left of the newer one; at 0.01 a chart 400 px wide
	 * keeps up to 40000 samples.
	 */
	float chartMoveSpeed;

	/**
	 * 拖动指示器的位置
	 **/

	private int cursorY;

	private int cursorValue;

	/**
	 * 数据总数量
	 */

	private int dataSize;

	private int grid_color = 0xFFaaaaaa;

	private int text_color = Color.parseColor("#4fb015");

	private int chart_color = Color.parseColor("#4fb015");

	private Paint paint;

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		paint = new Paint();
		paint.setAntiAlias(true);

		density = ViewUtil.density(context);

		textSize = ViewUtil.dpi(context, 12);
		chartStartX = ViewUtil.dpi(context, 40);
		chartStartY = ViewUtil.dpi(context, 20);
		chartGridUnit = ViewUtil.dpi(context, 6);

		chartMoveSpeed = 0.01f;

	}

	public static void clear() {
		if (dataList != null) {
			synchronized (dataList) {
				dataList.clear();
			}
		}
	}

	private void drawArea(Canvas canvas, Path path) {
		// Fills only in MODE_FILL and only once at least one point exists.
		if (getLineMode() == ChartView.MODE_FILL && dataPath != null
				&& dataPath.length >= 2) {
			paint.setColor(Color.parseColor("#404fb015"));
			paint.setStyle(Paint.Style.FILL);
			// The copy closes down to the bottom at the oldest point's x, across to the
			// bottom-right corner, and back to the newest point.
			Path fillPath = new Path(path);
			fillPath.lineTo(dataPath[dataPath.length - 2], getChartBottom());
			fillPath.lineTo(getChartRight(), getChartBottom());
			fillPath.lineTo(dataPath[0], dataPath[1]);
			fillPath.close();

			canvas.drawPath(fillPath, paint);
		}
	}

	private void drawCursor(Canvas canvas) {
		if (dataPath != null && dataPath.length >= 2) {

			String cursorText = String.valueOf(getPercentValue()) + "%";

			float tw = getTextRect(cursorText).height();// 文本高度

			// Adds half the text height to dataPath[1] so the label's baseline sits roughly
			// centred on the newest point.
			float tche = dataPath[1] + tw / 2;

			int tcx = getChartRight() + 1;

			if (tche >= getChartTop() - tw) {
				paint.setColor(Color.parseColor("#4fb015"));
				canvas.drawText(cursorText, tcx, tche, paint);
			}
		}
	}

	private void drawGridFrame(Canvas canvas) {

		paint.setColor(grid_color);
		Point leftTopPoint = new Point(chartStartX, chartStartY);
		Point rightBottomPoint = new Point(getChartRight(), getChartBottom());
		canvas.drawLine(leftTopPoint.x, leftTopPoint.y, rightBottomPoint.x,
				leftTopPoint.y, paint);
		canvas.drawLine(leftTopPoint.x, leftTopPoint.y, leftTopPoint.x,
				rightBottomPoint.y, paint);
		canvas.drawLine(rightBottomPoint.x, leftTopPoint.y, rightBottomPoint.x,
				rightBottomPoint.y, paint);
		canvas.drawLine(leftTopPoint.x, rightBottomPoint.y, rightBottomPoint.x,
				rightBottomPoint.y, paint);
	}

	private void drawGridX(Canvas canvas) {
		// grid line X
		paint.setColor(grid_color);
		// One line per grid unit; the line at the top edge is skipped because the frame already
		// draws it.
		int yCount = chartHeight / chartGridUnit + 1;
		for (int i = 0; i < yCount; i++) {
			Point startPointX = new Point(chartStartX, chartStartY
					+ chartGridUnit * i);
			Point stopPointX = new Point(getChartRight(), chartStartY
					+ chartGridUnit * i);

			if (!(startPointX.y <= chartStartY)
					&& !(startPointX.y > getChartBottom())) {
				canvas.drawLine(startPointX.x, startPointX.y, stopPointX.x,
						stopPointX.y, paint);
			}
		}
	}

	private void drawGridY(Canvas canvas) {
		// grid line Y
		paint.setColor(grid_color);
		int xCount = chartWidth / chartGridUnit + 1;
		for (int i = 0; i < xCount; i++) {
			// The index starts at i + 1 and subtracts gridMoveY; lines that drift onto or past
			// either vertical edge are not drawn.
			Point startPointY = new Point((int) (chartStartX + (i + 1) * chartGridUnit
					- gridMoveY), chartStartY);
			Point stopStartPointY = new Point((int) (chartStartX + (i + 1)
					* chartGridUnit - gridMoveY), getChartBottom());
			if (!(startPointY.x <= chartStartX)
					&& !(startPointY.x >= getChartRight())) {
				canvas.drawLine(startPointY.x, startPointY.y, stopStartPointY.x,
						stopStartPointY.y, paint);
			}
		}
	}

	private void drawPath(Canvas canvas) {

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);

		if (getChartMode() == MODE_FREE)
			paint.setColor(getChartColor());
		else if (getChartMode() == MODE_USED)
			paint.setColor(Color.rgb(0xFF, 0x00, 0x00));

		Path path = new Path();

		// Holds the list lock while reading so move and clear cannot change the list between
		// size() and get().
		synchronized (dataList) {
			dataPath = new float[dataList.size() * 2];
			for (int i = 0; i < dataList.size(); i++) {
				// Sample i is drawn i * chartMoveSpeed px left of the right edge, truncated to
				// int, so many neighbouring samples share one pixel column.
				int X = (int) ((getChartRight() - i * chartMoveSpeed));
				int Y = getData(i);

				dataPath[i * 2] = X;
				dataPath[i * 2 + 1] = Y;

				if (i == 0) {
					path.moveTo(X, Y);
				} else {
					path.lineTo(X, Y);
				}
			}
		}

		canvas.drawPath(path, paint);

		drawArea(canvas, path);
	}

	private void drawPercentRuler(Canvas canvas) {
		paint.setColor(text_color);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);

		// Computes eleven labels from 0% to 100% but draws only the even ones, giving 0, 20, 40,
		// 60, 80 and 100%.
		for (int i = 0; i < 11; i++) {

			String text = String.valueOf(i * 10) + "%";

			Paint.FontMetrics fm = paint.getFontMetrics();// 得到所有的文字度量
			int itemWidth = (int) paint.measureText(text);// 字体宽度总数 个数叠加
			int itemHeight = (int) Math.ceil(fm.descent - fm.ascent);// ceil向上取整

			// Integer division, so with chartHeight 105 each step is 10 px and 100% lands 5 px
			// below the top.
			int dy = chartHeight / 10;

			int x = getChartLeft() - itemWidth - 3;
			int y = getChartBottom() - i * dy + itemHeight / 2;

			if (i % 2 == 0) {
				Point p = new Point(x, y);
				canvas.drawText(text, p.x, p.y, paint);
			}
		}
	}

	private int getChartBottom() {
		return chartStartY + chartHeight;
	}

	private int getChartLeft() {
		return chartStartX;
	}

	private int getChartRight() {
		return chartStartX + chartWidth;
	}

	private int getChartTop() {
		return chartStartY;
	}

	/**
	 * 数据在图表上的Y值
	 * */
	private int getData(int index) {
		if (getChartMode() == MODE_FREE)
			return getNormalData(index);
		else
			return getMirrorData(index);
	}

	/**
	 * 镜像数据
	 * */
	private int getMirrorData(int index) {
		// Reflects a stored Y about the chart's vertical centre: with top 20 and bottom 120, a
		// stored 40 becomes 120 - 20 = 100.
		return getChartBottom() - (getNormalData(index) - getChartTop());
	}

	/**
	 * 正常数据
	 * */
	private int getNormalData(int index) {
		return (Integer) dataList.get(index);
	}

	private Rect getTextRect(String value) {
		Rect rect = new Rect();
		rect.setEmpty();

		if (paint != null) {
			// Measures only the first character of the text, which is enough for drawCursor's use
			// of the height.
			paint.getTextBounds(value, 0, 1, rect);
		}

		return rect;
	}

	private int getYLenght() {
		return chartHeight;
	}

	private void setYLenght(int length) {
		chartHeight = length;
	}

	@SuppressWarnings("unused")
	private void showPoint(Canvas canvas, String type, float x, float y) {

		paint.setColor(0x4FB015);

		String format = type + "( " + (int) x + " , " + (int) y + " ) ";

		canvas.drawText(format, x, y, paint);
	}

	public int getChartColor() {
		return chart_color;
	}

	public int getChartMode() {

		return chart_mode;
	}

	public int getCursorY() {
		return cursorY;
	}

	public float getDensity() {
		return density;
	}

	public int getGridColor() {

		return grid_color;
	}

	public int getLineMode() {
		return line_mode;
	}

	public int getPercentValue() {
		return cursorValue;
	}

	public int getTextColor() {

		return text_color;
	}

	public void move(int percent) {

		// Maps the percentage into pixels from the bottom: with chartHeight 100 and chartStartY
		// 20, 50% gives 50, then Y = 120 - 50 = 70. chartHeight is set only in onDraw, so before
		// the first draw every value becomes chartStartY.
		int value = (getYLenght() * percent) / 100;
		value = getChartBottom() - value;

		synchronized (dataList) {
			dataList.add(0, value);
			// The limit is recomputed on each call from the current width, and at most one old
			// sample is removed per call.
			dataSize = (int) (chartWidth / chartMoveSpeed);

			if (dataList.size() > dataSize) {
				dataList.remove(dataSize);
			}
		}

		gridMoveY += chartMoveSpeed;
		gridMoveY %= chartGridUnit;

		setCursorValue(percent);

		// postInvalidate schedules the redraw instead of drawing right away.
		postInvalidate();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		width = getWidth();
		height = getHeight();
		// The plot area is re-derived on each draw, leaving chartStartX on both sides and
		// chartStartY above and below.
		chartWidth = width - 2 * chartStartX;
		chartHeight = height - 2 * chartStartY;

		drawPercentRuler(canvas);
		drawGridFrame(canvas);
		drawGridX(canvas);
		drawGridY(canvas);
		drawPath(canvas);
		drawCursor(canvas);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

		int w = measuredWidth;
		// The height is always half the available width.
		int h = measuredWidth / 2;

		setMeasuredDimension(w, h);
	}

	public void setChartColor(int color) {
		chart_color = color;
	}

	/**
	 * 镜像处理
	 * */
	public void setChartMode(int mode) {
		if (mode != this.chart_mode) {
			this.chart_mode = mode;

			// Switching modes mirrors the shown value and cursor position so they stay consistent
			// with the flipped data, e.g. 30% becomes 70%.
			cursorValue = 100 - cursorValue;

			cursorY = getChartBottom() - (cursorY - getChartTop());
			postInvalidate();
		}
	}

	public void setCursorValue(int value) {
		if (getChartMode() == MODE_FREE) {
			cursorValue = value;
		} else {
			cursorValue = 100 - value;
		}
	}

	public void setCursorY(int y) {

		if (getChartMode() == MODE_FREE) {
			// In MODE_FREE, y counts up from the chart bottom; in other modes it counts down from
			// the chart top.
			cursorY = getChartBottom() - y;
		} else {
			cursorY = getChartTop() + y;
		}
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public void setGridColor(int color) {

		grid_color = color;
	}

	public void setLineMode(int mode) {
		line_mode = mode;
	}

	public void setTextColor(int color) {

		text_color = color;

	}

	public void setTheme(int style) {

		// Style 0 selects a plain red line; any other value selects a green filled area.
		if (style == 0) {
			setLineMode(MODE_LINE);
			setTextColor(Color.parseColor("#da4336"));
			setGridColor(0xff00aa00);
			setChartColor(Color.parseColor("#da4336"));
		} else {
			setLineMode(ChartView.MODE_FILL);
			setTextColor(Color.parseColor("#4fb015"));
			setGridColor(0xff2b2828);
			setChartColor(Color.parseColor("#4fb015"));
		}

	}

}
