/*
 * ORMLite entity for table _newLoginUserInfo storing a login user name, a password and
 * c_isIwindAccount, all as long strings. getKey and getValue use the user name column as the row
 * key.
 */
package orm.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "_newLoginUserInfo")
public class LoginUserInfoModel extends BaseOrmModel {

	public LoginUserInfoModel() {
	}

	@DatabaseField(dataType = DataType.LONG_STRING)
	public String a_loginUserName;
	@DatabaseField(dataType = DataType.LONG_STRING)
	public String b_loginUserPass;
	
	/**
	 * Kept as a string and, unlike the other two columns, has no getter or setter, so callers use
	 * the field directly.
	 */
	@DatabaseField(dataType = DataType.LONG_STRING)
	public String c_isIwindAccount;

	public String getA_loginUserName() {
		return a_loginUserName;
	}

	public void setA_loginUserName(String a_loginUserName) {
		this.a_loginUserName = a_loginUserName;
	}

	public String getB_loginUserPass() {
		return b_loginUserPass;
	}

	public void setB_loginUserPass(String b_loginUserPass) {
		this.b_loginUserPass = b_loginUserPass;
	}

	@Override
	public String getKey() {
		return "a_loginUserName";
	}

	@Override
	public String getValue() {
		return a_loginUserName;
	}
}
