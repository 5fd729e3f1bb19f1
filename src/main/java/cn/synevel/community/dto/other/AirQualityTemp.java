/*
 * Holds one air-quality reading for a city as a serializable bean. It carries a temperature, an
 * AQI value, six pollutant readings, one level per pollutant, and an overall index level with its
 * description, health influence and measure text. Every member is a plain getter or setter with no
 * checks, so nothing here derives a level from a reading, and the code that fills the object must
 * keep readings and levels in step. Boxed fields read null until set, while co and every level
 * field are primitives that read 0.
 */
package cn.synevel.community.dto.other;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AirQualityTemp implements Serializable{

	/**
	 * An explicit serialVersionUID stops Java from computing one from the class shape, so adding
	 * or removing a field does not by itself stop older serialized forms from loading.
	 */
	private static final long serialVersionUID = -914361617652505986L;
	
	private Integer tid;
	private String city;
	/**
	 * Byte holds only -128 to 127, so a value outside that span can only be stored through a
	 * narrowing cast that wraps it.
	 */
	private Byte temperature;
	/**
	 * The Short readings hold -32768 to 32767 and may be null, which tells an unset reading apart
	 * from a real 0.
	 */
	private Short aqi;
	private Short pm25;
	private Short pm10;
	/**
	 * Unlike the other readings, co is a primitive float: it cannot be null and reads 0.0 when
	 * never set, so an unset value looks the same as a measured 0.
	 */
	private float co;
	private Short no2;
	private Short so2;
	private Short o31;
	private Short o38;
	private Date createTime;
	/**
	 * Primitive int, so it reads 0 both when never set and when set to 0; the setter enforces no
	 * range.
	 */
	private int indexLevel;
	private String indexLevelDesc;
	private String healthInfluence;
	private String measure;
	/**
	 * Each per-pollutant level is a primitive int defaulting to 0 and is stored apart from its
	 * reading, e.g. setting pm25 to 150 leaves pm25Level at whatever was last set.
	 */
	private int pm25Level;
	private int pm10Level;
	private int coLevel;
	private int no2Level;
	private int so2Level;
	private int o31Level;
	private int o38Level;
	
	

	public Integer getTid() {
		return tid;
	}

	public void setTid(Integer tid) {
		this.tid = tid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Byte getTemperature() {
		return temperature;
	}

	public void setTemperature(Byte temperature) {
		this.temperature = temperature;
	}

	public Short getAqi() {
		return aqi;
	}

	public void setAqi(Short aqi) {
		this.aqi = aqi;
	}

	public Short getPm25() {
		return pm25;
	}

	public void setPm25(Short pm25) {
		this.pm25 = pm25;
	}

	public Short getPm10() {
		return pm10;
	}

	public void setPm10(Short pm10) {
		this.pm10 = pm10;
	}

	public float getCo() {
		return co;
	}

	public void setCo(float co) {
		this.co = co;
	}

	public Short getNo2() {
		return no2;
	}

	public void setNo2(Short no2) {
		this.no2 = no2;
	}

	public Short getO31() {
		return o31;
	}

	public void setO31(Short o31) {
		this.o31 = o31;
	}

	public Short getO38() {
		return o38;
	}

	public void setO38(Short o38) {
		this.o38 = o38;
	}

	public Short getSo2() {
		return so2;
	}

	public void setSo2(Short so2) {
		this.so2 = so2;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it also changes this bean's
	 * createTime.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public int getIndexLevel() {
		return indexLevel;
	}

	public void setIndexLevel(int indexLevel) {
		this.indexLevel = indexLevel;
	}

	public String getIndexLevelDesc() {
		return indexLevelDesc;
	}

	public void setIndexLevelDesc(String indexLevelDesc) {
		this.indexLevelDesc = indexLevelDesc;
	}

	public String getHealthInfluence() {
		return healthInfluence;
	}

	public void setHealthInfluence(String healthInfluence) {
		this.healthInfluence = healthInfluence;
	}

	public String getMeasure() {
		return measure;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	public int getPm25Level() {
		return pm25Level;
	}

	public void setPm25Level(int pm25Level) {
		this.pm25Level = pm25Level;
	}

	public int getPm10Level() {
		return pm10Level;
	}

	public void setPm10Level(int pm10Level) {
		this.pm10Level = pm10Level;
	}

	public int getCoLevel() {
		return coLevel;
	}

	public void setCoLevel(int coLevel) {
		this.coLevel = coLevel;
	}

	public int getNo2Level() {
		return no2Level;
	}

	public void setNo2Level(int no2Level) {
		this.no2Level = no2Level;
	}

	public int getO31Level() {
		return o31Level;
	}

	public void setO31Level(int o31Level) {
		this.o31Level = o31Level;
	}

	public int getO38Level() {
		return o38Level;
	}

	public void setO38Level(int o38Level) {
		this.o38Level = o38Level;
	}

	public int getSo2Level() {
		return so2Level;
	}

	public void setSo2Level(int so2Level) {
		this.so2Level = so2Level;
	}

	@Override
	public String toString() {
		// String form is built reflectively from all fields by ToStringBuilder (SHORT_PREFIX_STYLE), so adding a
		// field changes this output.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
	
}
