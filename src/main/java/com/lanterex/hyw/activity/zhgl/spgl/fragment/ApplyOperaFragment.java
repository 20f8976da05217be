/*
 * Shows one operation panel for an apply record and submits the chosen decision to the server.
 * Which panel is shown depends on workType, userType, hasPer and the record's state, all read from
 * the arguments. initView reads the arguments through initData, binds every view, then calls
 * afterInitView; that method makes the matching layout and the commit button visible, starts any
 * list loads, and wires the button to the submit method for the same branch. Loads and submits run
 * on new threads. Their results reach the UI through the handler (toasts, spinner and department
 * list) or through dealResult, which closes the activity on success.
 */
package com.lanterex.hyw.activity.zhgl.spgl.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.SpinnerBean;
import com.lanterex.hyw.activity.zhgl.spgl.ApplyOperationActivity;
import com.lanterex.hyw.activity.zhgl.spgl.bean.ApplyBasicResultBean;
import com.lanterex.hyw.net.ApplyHttp;
import com.lanterex.hyw.net.DepartmentHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SpinnerUtil;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyOperaFragment extends BaseFragment {

	/**
	 * Message codes that the handler switches on: a toast text, or the signal that the department
	 * and spinner lists are ready.
	 */
	private static final int ERROR_MESSAGE = 101;
	private static final int GET_ZBBM_ZXR = 102;

	private Button bt_commit;
	/**
	 * Stays -1 when there are no arguments. Then afterInitView shows no panel, and the click
	 * listener does nothing, since it only acts when this is 1.
	 */
	private int workType = -1;
	private String userId;
	private String userType;
	private String applyId;

	/**
	 * Taken from basicResult.state. Together with userType it picks both the visible panel and the
	 * submit call, for example 3 or 6 versus other values for users "14"/"03".
	 */
	private int state = 0;
	/**
	 * Defaults to true. It gates only which panels are made visible; the click listener does not
	 * read it.
	 */
	private boolean hasPer = true;
	/**
	 * Filled by getPeople with each user's name as the label and their userId as the value.
	 */
	private List<MultiDialogBean> peopleDatas;
	/**
	 * Filled by getZxbmZbz, then handed to apply_fj_zxbm on the UI thread when GET_ZBBM_ZXR
	 * arrives.
	 */
	private List<MultiDialogBean> zxbmDatas;
	/**
	 * Rows for the apply_fj_cszbz spinner, each with "id" and "name" keys. The first row has an
	 * empty id, which fenjian sends when that row is picked.
	 */
	private List<HashMap<String, String>> zbzDatas;

	private List<String> zxIds;
	private ApplyOperationActivity activity;
	private RadioGroup apply_sp_group;
	private EditText apply_sp_remark;

	// 分拣
	private RadioGroup apply_fj_group;
	private Spinner apply_fj_cszbz;
	private MultiDialogView apply_fj_zxbm;
	private EditText apply_fj_remark;

	// 甲方审批
	private RadioGroup apply_jfsp_group;
	private LinearLayout apply_jfsp_fp;
	private RadioGroup apply_cz_group;

	private MultiDialogView apply_jfsp_pf_mdv;
	private EditText apply_jfsp_pf_remark_et;

	private MultiDialogView apply_jfsp_zf_mdv;
	private EditText apply_jfsp_zf_remark_et;

	private EditText apply_jfsp_remark;

	// 分派
	private MultiDialogView apply_fp_pf_mdv;

	private EditText apply_fp_pf_remark_et;
	private MultiDialogView apply_fp_zf_mdv;
	private EditText apply_fp_zf_remark_et;

	private View sp_layout;
	private View jfsp_layout;
	private View fp_layout;
	private View fj_layout;
	private View zx_layout;
	private LinearLayout wc_layout;

	/**
	 * Goes through the handler, so worker threads can call it, and the toast is shown on the
	 * thread that created the handler. It is also used for the success text.
	 */
	public void sendErrorMessage(String mes) {
		Message message = Message.obtain();
		message.what = ERROR_MESSAGE;
		message.obj = mes;
		handler.sendMessage(message);
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		initData();

		sp_layout = view.findViewById(R.id.apply_layout_sp);
		jfsp_layout = view.findViewById(R.id.apply_layout_jfsp);
		fp_layout = view.findViewById(R.id.apply_layout_fp);
		fj_layout = view.findViewById(R.id.apply_layout_fj);
		zx_layout = view.findViewById(R.id.ts_layout_zx);

		wc_layout = (LinearLayout) view.findViewById(R.id.apply_layout_wc);

		bt_commit = (Button) view.findViewById(R.id.apply_opera_commit);

		apply_sp_group = (RadioGroup) view.findViewById(R.id.apply_sp_group);
		apply_sp_remark = (EditText) view.findViewById(R.id.apply_sp_remark);

		apply_jfsp_group = (RadioGroup) view.findViewById(R.id.apply_jfsp_group);
		apply_jfsp_fp = (LinearLayout) view.findViewById(R.id.apply_jfsp_fp);
		apply_cz_group = (RadioGroup) view.findViewById(R.id.apply_cz_group);
		// Only picking apply_cz_fj has an effect here: it hides the apply_jfsp_fp block.
		apply_cz_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.apply_cz_fj) {
					apply_jfsp_fp.setVisibility(View.GONE);
				}
			}
		});
		apply_jfsp_pf_mdv = (MultiDialogView) view.findViewById(R.id.apply_jfsp_pf_mdv);
		apply_jfsp_pf_remark_et = (EditText) view.findViewById(R.id.apply_jfsp_pf_remark_et);

		apply_jfsp_zf_mdv = (MultiDialogView) view.findViewById(R.id.apply_jfsp_zf_mdv);
		apply_jfsp_zf_remark_et = (EditText) view.findViewById(R.id.apply_jfsp_zf_remark_et);

		apply_jfsp_remark = (EditText) view.findViewById(R.id.apply_jfsp_remark);

		apply_fj_group = (RadioGroup) view.findViewById(R.id.apply_fj_group);
		apply_fj_cszbz = (Spinner) view.findViewById(R.id.apply_fj_cszbz);
		apply_fj_zxbm = (MultiDialogView) view.findViewById(R.id.apply_fj_zxbm);
		apply_fj_zxbm.setTitle("选择执行部门");
		apply_fj_remark = (EditText) view.findViewById(R.id.apply_fj_remark);

		apply_fp_pf_mdv = (MultiDialogView) view.findViewById(R.id.apply_fp_pf_mdv);
		apply_fp_pf_remark_et = (EditText) view.findViewById(R.id.apply_fp_pf_remark_et);

		apply_fp_zf_mdv = (MultiDialogView) view.findViewById(R.id.apply_fp_zf_mdv);
		apply_fp_zf_remark_et = (EditText) view.findViewById(R.id.apply_fp_zf_remark_et);

		// Runs last, because its switch touches the layouts and the button bound above.
		afterInitView();

	}

	/**
	 * Without arguments the defaults stay: workType -1, hasPer true, userType null. When arguments
	 * exist, basicResult must be among them, since its state is read without a null check. The
	 * lists are created in every case, so the loaders can clear and add to them.
	 */
	private void initData() {
		activity = (ApplyOperationActivity) getActivity();
		if (getArguments() != null) {
			Bundle b = getArguments();
			ApplyBasicResultBean basicResult = b.getParcelable("basicResult");
			userId = b.getString("userId");
			userType = b.getString("userType");
			applyId = b.getString("applyId");
			workType = b.getInt("workType");
			state = basicResult.state;
			hasPer = b.getBoolean("hasPer");
		}
		Logger.i("====" + hasPer + "===opera");

		zxIds = new ArrayList<>();
		peopleDatas = new ArrayList<>();
		zxbmDatas = new ArrayList<>();
		zbzDatas = new ArrayList<>();

		Logger.e(userType);

	}

	private void afterInitView() {
		switch (workType) {
			case 0:// 执行闭环
				Logger.e("我的深情,执行闭环");
				break;
			case 1:

				if (hasPer) {
					// Switching on a String throws if userType is null. This branch is only
					// reached with workType 1, which in turn comes from the arguments.
					switch (userType) {
						case "14":
						case "03":
							Logger.e("14甲方项目负责人|中心职员");

							// Users "14"/"03" in state 3 or 6 get the completion panel
							// (wc_layout). In any other state they get the jfsp panel. The click
							// switch repeats this same test.
							if (state == 3 || state == 6) {
								bt_commit.setVisibility(View.VISIBLE);
								wc_layout.setVisibility(View.VISIBLE);
							} else {
								bt_commit.setVisibility(View.VISIBLE);
								jfsp_layout.setVisibility(View.VISIBLE);
							}

							break;
						case "05":
							Logger.e("05三方公司负责人|乙方负责人");
							bt_commit.setVisibility(View.VISIBLE);
							sp_layout.setVisibility(View.VISIBLE);
							break;
						case "07":
							Logger.e("07维护团队经理");
							// In state 0, user "07" sees the same sp panel as "05". In any other
							// state they see the fp panel, and the people list starts loading.
							if (state == 0) {
								sp_layout.setVisibility(View.VISIBLE);
								bt_commit.setVisibility(View.VISIBLE);
							} else {
								fp_layout.setVisibility(View.VISIBLE);
								bt_commit.setVisibility(View.VISIBLE);

								getPeople();
							}
							break;
						case "08":
						case "09":
							Logger.e("09维护技术员");
							zx_layout.setVisibility(View.VISIBLE);
							bt_commit.setVisibility(View.VISIBLE);
							break;

						case "10":
							Logger.e("10执行部门==" + state);
							// Only in state 4 does user "10" see a panel and the commit button. In
							// other states nothing is shown, so nothing can be clicked.
							if (state == 4) {
								bt_commit.setVisibility(View.VISIBLE);
								wc_layout.setVisibility(View.VISIBLE);
							}
							break;
						case "13":
							Logger.e("10分拣员");
							bt_commit.setVisibility(View.VISIBLE);
							fj_layout.setVisibility(View.VISIBLE);
							// Loads the department list and the spinner rows that fenjian later
							// reads.
							getZxbmZbz();

							break;

						default:
							break;
					}
				}
				break;
			default:
				break;
		}

		// Mirrors the visibility switch branch for branch, but without the hasPer check. For
		// example, userType "07" with state 2 shows fp_layout and calls fenpai on click. Keep both
		// switches in step when adding roles or states.
		bt_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (workType == 1) {

					switch (userType) {
						case "14":
						case "03":
							Logger.e("14甲方项目负责人|中心职员");
							if (state == 3 || state == 6) {
								// The number passed (6 here, 4 for user "10") is sent as is as the
								// completion operation code.
								wancheng(6);
							} else {
								jfsp();
							}

							break;
						case "05":
							Logger.e("05三方公司负责人|乙方负责人");
							yfsp();
							break;
						case "07":
							Logger.e("07维护团队经理");
							if (state == 0) {
								yfsp();
							} else {
								fenpai();
							}
							break;
						case "08":
						case "09":
							Logger.e("09维护技术员");
							jsyzx();

							break;
						case "10":
							Logger.e("10执行部门");
							wancheng(4);
							break;
						case "13":
							Logger.e("10分拣员");
							fenjian();
							break;

						default:
							break;
					}

				}

			}
		});

	}

	/**
	 * On a new thread, fetches the department users for userId. On result 1 it replaces
	 * peopleDatas. Results 100, 200 and 201 become toasts; any other result is ignored. The
	 * request returns the literal string "exception" to mark a network failure.
	 */
	private void getPeople() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				activity.showLoading();
				final String line =DepartmentHttp.postDepartmentUser(getContext(),userId);
				activity.dismissLoading();
				if (line.equals("exception")) {
					sendErrorMessage("网络错误:" + " 获取执行人列表");
					return;
				}
				JSONObject obj;
				try {
					obj = new JSONObject(line);

					int result = obj.getInt("result");
					switch (result) {
						case 1:// 成功
							// Cleared first, so a repeated load replaces the list instead of
							// appending duplicates.
							peopleDatas.clear();
							JSONArray jsonArray = obj.getJSONArray("deparmentUsers");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj_i = jsonArray.getJSONObject(i);
								String id =obj_i.getString("userId");
								String name = obj_i.getString("name");
								MultiDialogBean bean = new MultiDialogBean();
								bean.setName(name);
								bean.setValue(id);
								peopleDatas.add(bean);
							}
							break;
						case 100:// 没有数据
							sendErrorMessage("没有数据");
							break;

						case 200:// 缺少参数
							sendErrorMessage("缺少参数");
							break;
						case 201:// 服务器报错
							sendErrorMessage("服务器报错");
							break;
						default:// 无结果
							break;
					}

				} catch (JSONException e) {
					sendErrorMessage("数据解析错误");
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * On a new thread, fetches the zxDep department list and the zbz list in one response. It
	 * fills zxbmDatas and zbzDatas, then asks the handler to bind them. A JSON error in either
	 * array ends the whole load with a parse toast.
	 */
	private void getZxbmZbz() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				activity.showLoading();
				String finalLine=DepartmentHttp.postZxbmZbz(getContext(),userId);
				activity.dismissLoading();
				if (finalLine.equals("exception")) {
					sendErrorMessage("网络错误:" + " 获取执行部门和值班长");
					return;
				}
				JSONObject obj;
				try {
					obj = new JSONObject(finalLine);

					int result = obj.getInt("result");
					switch (result) {
						case 1:// 成功
							zxbmDatas.clear();
							JSONArray jsonArray = obj.getJSONArray("zxDep");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj_i = jsonArray.getJSONObject(i);
								String id = obj_i.getString("id");
								String name = obj_i.getString("name");
								MultiDialogBean bean = new MultiDialogBean();
								bean.setName(name);
								bean.setValue(id);
								zxbmDatas.add(bean);
							}
							// 值班长
							JSONArray jsonArray2 = obj.getJSONArray("zbz");
							// Placeholder row kept first in the spinner. Picking it gives fenjian
							// an empty id, so that case needs no separate code path.
							HashMap<String, String> null_map = new HashMap<>();
							null_map.put("id", "");
							null_map.put("name", "不选择值班长");
							zbzDatas.add(null_map);
							for (int i = 0; i < jsonArray2.length(); i++) {
								JSONObject obj_i = jsonArray2.getJSONObject(i);
								String id = obj_i.getString("id");
								String name = obj_i.getString("name");
								HashMap<String, String> map = new HashMap<>();
								map.put("id", id);
								map.put("name", name);
								zbzDatas.add(map);
							}

							// Sent only after both lists are built. The views are then filled on
							// the UI thread, never from this worker thread.
							handler.sendEmptyMessage(GET_ZBBM_ZXR);
							break;
						case 100:// 没有数据
							sendErrorMessage("没有数据");
							break;

						case 200:// 缺少参数
							sendErrorMessage("缺少参数");
							break;
						case 201:// 服务器报错
							sendErrorMessage("服务器报错");
							break;
						default:// 无结果
							break;
					}

				} catch (JSONException e) {
					sendErrorMessage("数据解析错误");
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * Built when the fragment is created, so it runs on that thread. ERROR_MESSAGE toasts msg.obj;
	 * GET_ZBBM_ZXR binds zbzDatas to the spinner and zxbmDatas to the department picker.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == ERROR_MESSAGE) {
				ToastUtil.getInstance(getContext()).showToast(msg.obj.toString());
			} else if (msg.what == GET_ZBBM_ZXR) {
				SpinnerUtil.initSpinnerBean(activity, zbzDatas, apply_fj_cszbz);
				apply_fj_zxbm.setDataList(zxbmDatas);
			}
		}
	};

	/**
	 * 完成
	 */
	private void wancheng(int operation) {
		// Copied to a final local so the anonymous Runnable can capture it.
		final int postOperationWc = operation;

		new Thread(new Runnable() {
			@Override
			public void run() {
				activity.showLoading();
				String result = ApplyHttp.postOperationWc(getContext(),userId,applyId,postOperationWc);
				dealResult(result);
			}
		}).start();

	}

	/**
	 * 乙方审批
	 */
	private void yfsp() {
		// 1 only when apply_sp_y is checked. Any other choice, or none, counts as 0, a return. For
		// example, with nothing checked and an empty remark, a toast appears and no request is
		// sent.
		int apply;
		if (apply_sp_group.getCheckedRadioButtonId() == R.id.apply_sp_y) {
			apply = 1;
		} else {
			apply = 0;
		}

		String remark = apply_sp_remark.getText().toString().trim();

		if (apply == 0) {// 退回时必须填写理由
			if (remark.equals("")) {
				ToastUtil.getInstance(activity).showToast("请填写退回理由（备注）");
				return;
			}
		}

		final int applyValue = apply;
		new Thread(new Runnable() {
			@Override
			public void run() {
				activity.showLoading();
				// The server response goes to dealResult on this same worker thread.
				String result = ApplyHttp.postOperationYfsp(getContext(), userId, applyId, applyValue, remark);
				dealResult(result);
			}
		}).start();

	}

	/**
	 * 甲方审批
	 */
	private void jfsp() {

		int apply;
		if (apply_jfsp_group.getCheckedRadioButtonId() == R.id.apply_jfsp_y) {
			apply = 1;
		} else {
			apply = 0;
		}
		int jfApplyType;
		// 0 when apply_cz_fj is checked, otherwise 1, which includes nothing checked.
		if (apply_cz_group.getCheckedRadioButtonId() == R.id.apply_cz_fj) {
			jfApplyType = 0;
		} else {
			jfApplyType = 1;
		}

		String remark = apply_jfsp_remark.getText().toString().trim();

		if (apply == 0) {// 退回时必须填写理由
			if (remark.equals("")) {
				ToastUtil.getInstance(activity).showToast("请填写退回理由（备注）");
				return;
			}
		}

		final int applyValue = apply;
		// Copied to finals so the Runnable can capture them.
		final int i2 = jfApplyType;

		new Thread(new Runnable() {
			@Override
			public void run() {
				activity.showLoading();
				String result = ApplyHttp.postOperationJfsp(getContext(), userId, applyId, applyValue, i2, remark);
				dealResult(result);
			}
		}).start();

	}

	/**
	 * 分拣员分拣
	 */
	private void fenjian() {
		// 1 only when apply_fj_y is checked; otherwise it is a return, which needs a remark.
		int apply;
		if (apply_fj_group.getCheckedRadioButtonId() == R.id.apply_fj_y) {
			apply = 1;
		} else {
			apply = 0;
		}

		ArrayList<String> zxbmIds = new ArrayList<>();
		// Each checked department's value, as a string, becomes one entry in zxbmIds.
		List<MultiDialogBean> checkedOptions = apply_fj_zxbm.getCheckedOptions();
		for (MultiDialogBean bean : checkedOptions) {
			zxbmIds.add(bean.getValue().toString());
		}

		String cszbz;
		// The selected item is null when the spinner has no rows, for example before getZxbmZbz
		// finishes. cszbz then becomes "", the same as picking the placeholder row.
		SpinnerBean spinnerBean = (SpinnerBean) apply_fj_cszbz.getSelectedItem();
		if (spinnerBean != null) {
			cszbz = spinnerBean.getId();
		} else {
			cszbz = "";
		}

		String remark = apply_fj_remark.getText().toString().trim();

		if (apply == 0) {// 退回时必须填写理由
			if (remark.equals("")) {
				ToastUtil.getInstance(activity).showToast("请填写退回理由（备注）");
				return;
			}
		} else {
			// Approving needs at least one department. Returning needs only a remark; the
			// department list may then be empty.
			if (zxbmIds.size() <= 0) {
				sendErrorMessage("执行部门不能为空");
				return;
			}
		}

		final int applyValue = apply;
		final String cszbzId = cszbz;

		new Thread(new Runnable() {
			@Override
			public void run() {
				activity.showLoading();
				String line = ApplyHttp.postOperationFj(getContext(),userId,applyId,applyValue,zxbmIds,cszbzId,remark);
				dealResult(line);
			}
		}).start();

	}

	/**
	 * 维护团队经理分派
	 */
	private void fenpai() {

	}

	/**
	 * 维护技术员执行
	 */
	private void jsyzx() {

	}

	/**
	 * 处理提交结果
	 */
	protected void dealResult(final String line) {
		// Called on the submitting worker thread. If the fragment is no longer attached,
		// getActivity() returns null and the result is dropped after the loading view is
		// dismissed.
		activity.dismissLoading();
		Activity host = getActivity();
		if (host == null) {
			return;
		}
		// Parsing and the button change run on the UI thread. Messages still travel through the
		// handler.
		host.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (line.equals("exception")) {
					sendErrorMessage("网络异常: 结果处理");
					return;
				}
				JSONObject obj;
				try {
					obj = new JSONObject(line);

					int result = obj.getInt("result");
					switch (result) {
						case 1:// 成功
							sendErrorMessage("成功");
							// Disabled before the activity finishes, so a second tap cannot submit
							// again. Codes 100, 101, 200 and 201 only toast and leave the form
							// open. Unlisted codes do nothing.
							bt_commit.setEnabled(false);
							AppManager.getAppManager().finishActivity();
							break;
						case 100:// 没有此用户
							sendErrorMessage("没有此用户");
							break;
						case 101:// 没有此投诉单
							sendErrorMessage("没有此投诉单");
							break;
						case 200:// 缺少参数
							sendErrorMessage("缺少参数");
							break;
						case 201:// 服务器报错
							sendErrorMessage("服务器报错");
							break;
						default:
							break;
					}

				} catch (JSONException e) {
					sendErrorMessage("数据解析错误");
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	protected int getLayoutId() {
		// The inflated layout must contain every id looked up in initView.
		return R.layout.fragment_apply_opera;
	}

}
