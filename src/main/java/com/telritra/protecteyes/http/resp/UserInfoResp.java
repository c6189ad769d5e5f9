/*
 * User profile response whose account fields and money amounts in fen sit on the class itself
 * rather than under data, with the children list holding BabyInfo records. BabyInfo is Parcelable
 * so a child record can be handed between Android components; its parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.telritra.protecteyes.http.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.telritra.protecteyes.http.base.BaseJsonRsp;

import java.util.List;

public class UserInfoResp extends BaseJsonRsp {

	public static class BabyInfo implements Parcelable {
		public int baby_ID;// 学生ID
		public String baby_name;// 学生名字
		public String baby_birthday;// 出生日期
		public int study_mins;// 专注时间 单位分钟
		public int rest_mins;// 休息时间 单位分钟
		public int coin;// 币 单位分
		public int sex;// 性别 0-女 1-男

		public BabyInfo() {
		}

		/**
		 * Reads fields in exactly the order writeToParcel writes them (int, two strings, four
		 * ints); adding a field means changing both methods in step or later fields are read
		 * shifted.
		 */
		protected BabyInfo(Parcel in) {
			baby_ID = in.readInt();
			baby_name = in.readString();
			baby_birthday = in.readString();
			study_mins = in.readInt();
			rest_mins = in.readInt();
			coin = in.readInt();
			sex = in.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(baby_ID);
			dest.writeString(baby_name);
			dest.writeString(baby_birthday);
			dest.writeInt(study_mins);
			dest.writeInt(rest_mins);
			dest.writeInt(coin);
			dest.writeInt(sex);
		}

		/**
		 * Android looks up this public static CREATOR to rebuild BabyInfo from a parcel and to
		 * allocate arrays of it.
		 */
		public static final Creator<BabyInfo> CREATOR = new Creator<BabyInfo>() {
			@Override
			public BabyInfo createFromParcel(Parcel in) {
				return new BabyInfo(in);
			}

			@Override
			public BabyInfo[] newArray(int size) {
				return new BabyInfo[size];
			}
		};
	}

	public int user_ID;// 用户ID
	public String name;// 用户名
	public String address;// 地址
	public String taobao_name;// 淘宝昵称
	public String phone_no;// 手机号
	public String login_token;// 登录凭证
	/**
	 * Here data is an int amount in fen, not a nested payload object as in the other responses.
	 */
	public int data;// 预测收益/分
	public int succes_pay;// 转换成功/分
	public int sum_pay;// 累计收益/分
	public int get_pay;// 可提现额/分
	public String alipay;// 支付宝账号（可以是支付宝手机号或邮箱）

	public List<BabyInfo> baby;// 孩子
}
