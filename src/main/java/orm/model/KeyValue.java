/*
 * ORMLite entity for table key_value holding one string key and value pair, both stored as long
 * strings. getKey names the sign_key column and getValue returns that key, so the key identifies
 * the row.
 */
package orm.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** 设置存储 **/
@DatabaseTable(tableName = "key_value")
public class KeyValue extends BaseOrmModel {
	public KeyValue() {

	}

	@DatabaseField(dataType = DataType.LONG_STRING)
	public String sign_key;

	@DatabaseField(dataType = DataType.LONG_STRING)
	public String sign_value;

	public String getSign_key() {
		return sign_key;
	}

	public void setSign_key(String sign_key) {
		this.sign_key = sign_key;
	}

	public String getSign_value() {
		return sign_value;
	}

	public void setSign_value(String sign_value) {
		this.sign_value = sign_value;
	}
	@Override
	public String getKey() {
		return "sign_key";
	}

	@Override
	public String getValue() {
		return sign_key;
	}

}
