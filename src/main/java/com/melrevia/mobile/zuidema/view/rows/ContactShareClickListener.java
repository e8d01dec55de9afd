/*
 * Opens the contact chooser of a share row when the row is tapped, passing along the name and
 * contact values that were collected when the row was built.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.view.View;

final class ContactShareClickListener implements android.view.View.OnClickListener {
  /**
   * The listener keeps its owning row because the dialog is built by the row's package-private
   * showShareDialog.
   */
  final ContactShareRow owner;
  final String name;
  final String email;
  final String phone;
  final String linkedin;

  ContactShareClickListener(ContactShareRow row, String name, String email, String phone, String linkedin) {
    owner = row;
    this.name = name;
    this.email = email;
    this.phone = phone;
    this.linkedin = linkedin;
  }

  @Override
  public void onClick(View v) {
    // Any of the values may be null when the panel had no matching field; showShareDialog then
    // leaves that option out.
    owner.showShareDialog(name, email, phone, linkedin);
  }
}
