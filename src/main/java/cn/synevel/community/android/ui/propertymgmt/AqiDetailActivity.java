/*
 * Shows an air-quality snapshot handed over in the launching intent. init reads an AirQualityTemp
 * from the "aqi" serializable extra and writes the overall index, its level text, the temperature,
 * two labelled advice lines and six pollutant readings. Every level, whether overall or per
 * pollutant, goes through getLevelColor, so the level badge and each pollutant's line share one
 * color scale. The view fields must be bound before init runs.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.dto.other.AirQualityTemp;

public class AqiDetailActivity extends BaseActionBarActivity {

	TextView txtAqi;
	TextView txtAqiLevel;
	TextView txtTemp;
	TextView txtImpact;
	TextView txtMeasure;
	TextView txtPm25;
	View vPm25Line;
	TextView txtPm10;
	View vPm10Line;
	TextView txtCo;
	View vCoLine;
	TextView txtNo2;
	View vNo2Line;
	TextView txtO3;
	View vO3Line;
	TextView txtSo2;
	View vSo2Line;

	void init() {
		AirQualityTemp aqiInfo = (AirQualityTemp)getIntent().getSerializableExtra("aqi");
		txtAqi.setText(String.valueOf(aqiInfo.getAqi()));
		txtAqiLevel.setText(aqiInfo.getIndexLevelDesc());
		txtAqiLevel.setBackgroundColor(Color.parseColor(getLevelColor(aqiInfo.getIndexLevel())));
		// The Celsius sign is appended straight after the number, with no space.
		txtTemp.setText(aqiInfo.getTemperature()+"℃");
		SpannableString message = new SpannableString("影响："+aqiInfo.getHealthInfluence());
		// The bold span covers offsets 0 to 3, the three characters of the label and its colon,
		// and leaves the text after them in normal weight.
		message.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtImpact.setText(message);
		message = new SpannableString("建议："+aqiInfo.getMeasure());
		message.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtMeasure.setText(message);
		
		txtPm25.setText(String.valueOf(aqiInfo.getPm25()));
		vPm25Line.setBackgroundColor(Color.parseColor(getLevelColor(aqiInfo.getPm25Level())));

		txtPm10.setText(String.valueOf(aqiInfo.getPm10()));
		vPm10Line.setBackgroundColor(Color.parseColor(getLevelColor(aqiInfo.getPm10Level())));
		
		txtCo.setText(String.valueOf(aqiInfo.getCo()));
		vCoLine.setBackgroundColor(Color.parseColor(getLevelColor(aqiInfo.getCoLevel())));
		
		txtNo2.setText(String.valueOf(aqiInfo.getNo2()));
		vNo2Line.setBackgroundColor(Color.parseColor(getLevelColor(aqiInfo.getNo2Level())));
		
		txtO3.setText(String.valueOf(aqiInfo.getO31()));
		vO3Line.setBackgroundColor(Color.parseColor(getLevelColor(aqiInfo.getO31Level())));
		
		txtSo2.setText(String.valueOf(aqiInfo.getSo2()));
		vSo2Line.setBackgroundColor(Color.parseColor(getLevelColor(aqiInfo.getSo2Level())));
	}

	// Maps an air quality level (1-6) to its display color
	public String getLevelColor(int index) {
		// Fallback for any level outside 1-6, including 0 and negatives. Each value returned here
		// is a #RRGGBB string that Color.parseColor accepts; for example, level 3 gives "#FFA338".
		String color = "#CCCCCC";
		switch (index) {
		case 1:
			color="#007E25";
			break;
		case 2:
			color="#FFFC56";
			break;
		case 3:
			color="#FFA338";
			break;
		case 4:
			color="#FF0016";
			break;
		case 5:
			color="#82057A";
			break;
		case 6:
			color="#A8282D";
			break;
		default:
			break;
		}
		return color;
	}

}
