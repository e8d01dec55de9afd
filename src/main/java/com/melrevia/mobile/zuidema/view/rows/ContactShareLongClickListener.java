package com.melrevia.mobile.zuidema.view.rows;

import android.view.View;

/**
 * A long press opens the same chooser. Returning true reports the long press as consumed, so no tap follows.
 */
final class ContactShareLongClickListener implements View.OnLongClickListener {
  final ContactShareRow owner;
  final String name;
  final String email;
  final String phone;
  final String linkedin;

  ContactShareLongClickListener(ContactShareRow row, String name, String email, String phone, String linkedin) {
    owner = row;
    this.name = name;
    this.email = email;
    this.phone = phone;
    this.linkedin = linkedin;
  }

  @Override
  public boolean onLongClick(View v) {
    owner.showShareDialog(name, email, phone, linkedin);
    return true;
  }
}
