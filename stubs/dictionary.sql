-- Plain source of the dictionary that the app server's replacement serves.
-- key: the headword in lower case without accents (what the search matches); key_accent: as written.
-- {..} shows green, [..] blue, and || starts a new line "-".
-- Rebuild the encrypted file (from this folder), with EncryptData's key and IV:
-- rm -f dict.db && sqlite3 dict.db < dictionary.sql && openssl enc -aes-128-cbc -K $(printf AES_KEY_16_BYTES | xxd -p) -iv $(printf IV_16_BYTES_HERE | xxd -p) -in dict.db -out app-server/FrenchKhmerDict/a3b2f1bbc1a3c400ee610e330215574b && rm dict.db
CREATE TABLE french (key TEXT, key_accent TEXT, type TEXT, synonym TEXT, content TEXT);
INSERT INTO french VALUES ('ami', 'ami', 'n.m.', 'camarade', 'មិត្តភក្តិ || {un petit ami} [សង្សារ] || {un ami fidèle} [មិត្តស្មោះត្រង់]');
INSERT INTO french VALUES ('beau, belle', 'beau, belle', 'adj.', 'joli', 'ស្អាត, ល្អ || {une belle fleur} [ផ្កាស្អាត] || {il fait beau} [អាកាសធាតុល្អ]');
INSERT INTO french VALUES ('boire', 'boire', 'v.', '', 'ផឹក || {boire de l''eau} [ផឹកទឹក] || {boire un café} [ផឹកកាហ្វេ]');
INSERT INTO french VALUES ('cafe', 'café', 'n.m.', '', 'កាហ្វេ || {un café noir} [កាហ្វេខ្មៅ]');
INSERT INTO french VALUES ('chat', 'chat', 'n.m.', '', 'ឆ្មា || {le chat boit du lait} [ឆ្មាផឹកទឹកដោះគោ]');
INSERT INTO french VALUES ('chien', 'chien', 'n.m.', '', 'ឆ្កែ || {le chien garde la maison} [ឆ្កែយាមផ្ទះ]');
INSERT INTO french VALUES ('eau', 'eau', 'n.f.', '', 'ទឹក || {eau chaude} [ទឹកក្ដៅ] || {eau froide} [ទឹកត្រជាក់]');
INSERT INTO french VALUES ('ecole', 'école', 'n.f.', '', 'សាលារៀន || {aller à l''école} [ទៅសាលារៀន]');
INSERT INTO french VALUES ('ete', 'été', 'n.m.', '', 'រដូវក្ដៅ || {en été} [នៅរដូវក្ដៅ]');
INSERT INTO french VALUES ('fleur', 'fleur', 'n.f.', '', 'ផ្កា || {une fleur de lotus} [ផ្កាឈូក]');
INSERT INTO french VALUES ('foret', 'forêt', 'n.f.', 'bois', 'ព្រៃ || {une grande forêt} [ព្រៃធំ]');
INSERT INTO french VALUES ('frere', 'frère', 'n.m.', '', 'បងប្អូនប្រុស || {mon petit frère} [ប្អូនប្រុសរបស់ខ្ញុំ]');
INSERT INTO french VALUES ('grand', 'grand', 'adj.', 'gros', 'ធំ, ខ្ពស់ || {une grande maison} [ផ្ទះធំ]');
INSERT INTO french VALUES ('hotel', 'hôtel', 'n.m.', '', 'សណ្ឋាគារ || {dormir à l''hôtel} [គេងនៅសណ្ឋាគារ]');
INSERT INTO french VALUES ('livre', 'livre', 'n.m.', 'bouquin', 'សៀវភៅ || {lire un livre} [អានសៀវភៅ]');
INSERT INTO french VALUES ('maison', 'maison', 'n.f.', 'demeure', 'ផ្ទះ || {une maison en bois} [ផ្ទះឈើ]');
INSERT INTO french VALUES ('manger', 'manger', 'v.', '', 'ញ៉ាំ, ហូប || {manger du riz} [ញ៉ាំបាយ]');
INSERT INTO french VALUES ('mere', 'mère', 'n.f.', 'maman', 'ម្ដាយ || {la mère et son enfant} [ម្ដាយនិងកូន]');
INSERT INTO french VALUES ('pere', 'père', 'n.m.', 'papa', 'ឪពុក || {le père de mon ami} [ឪពុករបស់មិត្តខ្ញុំ]');
INSERT INTO french VALUES ('petit', 'petit', 'adj.', '', 'តូច || {un petit chat} [ឆ្មាតូច]');
INSERT INTO french VALUES ('riz', 'riz', 'n.m.', '', 'អង្ករ, បាយ || {un champ de riz} [វាលស្រែ]');
