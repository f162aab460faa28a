/*
 * Screen that shows one ChartCC and fills it from the launching intent's extras each time it
 * resumes. A "type" extra picks the chart kind: Stack reads a StackedChartData stored under
 * "data", while any other type, or Line when the type is blank, reads a String[] under "header"
 * and a Float[][] under "data". ChartCC then builds the chart from whichever set it holds.
 */
package de.ralribex.droid.chart;

import android.content.Intent;
import android.os.Bundle;

import de.ralribex.droid.R;

import unnamed.BaseActivity;
import unnamed.ChartType;
import unnamed.EnumUtil;
import unnamed.ResourceConfig;
import unnamed.StackedChartData;
import unnamed.StringUtils;

public class ChartActivity extends BaseActivity
{
	public ChartCC	chart;

	@Override
	public final int getCurrentMenuItemId()
	{
		return R.id.menuChart;
	}

	@Override
	public final int getHelpId()
	{
		return 59999;
	}

	@Override
	public final int getTitleResId()
	{
		return R.string.chart;
	}

	@Override
	public final int getIconResId()
	{
		return R.drawable.ic_menu_timeline;
	}

	@Override
	public final void initContent()
	{
		setContentView(R.layout.activity_chart);

		uiState.contentReady = true;

		chart = (ChartCC) findViewById(R.id.chart_content);
	}

	@Override
	public final void onAfterResume()
	{
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null)
		{
			Bundle bundle = intent.getExtras();
			setTitle(bundle.getString("title"));
			String type = bundle.getString("type");
			// A blank or missing type falls back to Line; otherwise EnumUtil resolves the string
			// against ChartType.
			ChartType chartType = StringUtils.isBlank(type) ? ChartType.Line : EnumUtil.valueOfEnum(ChartType.class, type, false);
			if (chartType == ChartType.Stack)
			{
				// The "data" key holds a different type for each chart kind, so the cast only
				// works when the type extra matches what the sender stored.
				StackedChartData data = (StackedChartData) bundle.getSerializable("data");
				chart.setStackData(data);
			}
			else
			{
				final String[] header = (String[]) bundle.getSerializable("header");
				final Float[][] data = (Float[][]) bundle.getSerializable("data");

				// initialize chart
				chart.header = header;
				chart.data = data;
			}
		}
	}

	@Override
	public final ResourceConfig createActivityInfo()
	{
		return new ResourceConfig();
	}
}
