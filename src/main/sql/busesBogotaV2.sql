-- Source of the busesBogotaV2.db asset that DBManager copies: the build runs it through sqlite3.
-- Dia holds day codes (L-V, L-S, S, D-F); the n-th code goes with HoraInicio n / HoraFinal n.
-- Direccion and Address are "calle carrera"; Paradas ids run in travel order within each route;
-- each FastParadas row is a range of station ids that its route runs through; the express B74
-- skips some stations of its range.

CREATE TABLE Rutas (_id INTEGER PRIMARY KEY, Nombre TEXT, Descripcion TEXT NOT NULL,
  HoraInicio1 TEXT, HoraFinal1 TEXT, HoraInicio2 TEXT, HoraFinal2 TEXT,
  HoraInicio3 TEXT, HoraFinal3 TEXT, HoraInicio4 TEXT, HoraFinal4 TEXT, Dia TEXT NOT NULL,
  Pasada1 TEXT NOT NULL, Pasada2 TEXT NOT NULL, Pasada3 TEXT NOT NULL, Pasada4 TEXT NOT NULL,
  Pasada5 TEXT NOT NULL, Pasada6 TEXT NOT NULL, Pasada7 TEXT NOT NULL, Tipo TEXT, ID_TRONCALES INTEGER);

CREATE TABLE Estaciones (_id INTEGER PRIMARY KEY, Nombre TEXT, Direccion_Formato TEXT NOT NULL,
  Direccion TEXT, ID_TRONCALES INTEGER, CambioSentido INTEGER, Alias TEXT, Latitud REAL,
  Longitud REAL, Tipo TEXT);

CREATE TABLE Paradas (_id INTEGER PRIMARY KEY, ID_RUTA_PARADAS INTEGER, ID_ESTACION INTEGER);

CREATE TABLE FastParadas (_id INTEGER PRIMARY KEY, ID_RUTA_PARADAS INTEGER,
  ID_ESTACION_INIT INTEGER, ID_ESTACION_END INTEGER);

CREATE TABLE Groups (_id INTEGER PRIMARY KEY, Name TEXT, Alias TEXT, Address1 TEXT, Address2 TEXT,
  Coor1 TEXT, Coor2 TEXT, Stations TEXT, Routes TEXT, Child_Groups TEXT);

CREATE TABLE Tickets (_id INTEGER PRIMARY KEY, Name TEXT, User_Address TEXT, Address TEXT,
  Type TEXT, Latitude_Longitude TEXT, Localidad TEXT);

-- TransMilenio trunk stations: Autonorte (troncal 1) and Caracas (troncal 2); SITP stops (14)
INSERT INTO Estaciones VALUES
 (1, 'Portal del Norte', 'Cll. 174 Cra. 45', '174 45', 1, 0, 'Portal Norte', 4.7547, -74.0463, 'T'),
 (2, 'Alcalá', 'Cll. 136 Cra. 45', '136 45', 1, 0, 'Alcala', 4.7207, -74.0485, 'T'),
 (3, 'Pepe Sierra', 'Cll. 116 Cra. 45', '116 45', 1, 0, 'Pepe Sierra', 4.6989, -74.0553, 'T'),
 (4, 'Calle 100', 'Cll. 100 Cra. 19', '100 19', 1, 0, 'Cll 100', 4.6853, -74.0569, 'T'),
 (5, 'Héroes', 'Cll. 80 Cra. 19', '80 19', 1, 0, 'Heroes', 4.6663, -74.0593, 'T'),
 (6, 'Calle 72', 'Cll. 72 Cra. 14', '72 14', 2, 0, 'Cll 72', 4.6569, -74.0618, 'T'),
 (7, 'Calle 63', 'Cll. 63 Cra. 14', '63 14', 2, 0, 'Cll 63', 4.6478, -74.0637, 'T'),
 (8, 'Marly', 'Cll. 51 Cra. 14', '51 14', 2, 0, 'Marly', 4.6368, -74.0653, 'T'),
 (9, 'Calle 45', 'Cll. 45 Cra. 14', '45 14', 2, 0, 'Cll 45', 4.6318, -74.0666, 'T'),
 (10, 'Av. Jiménez', 'Cll. 13 Cra. 14', '13 14', 2, 0, 'Jimenez', 4.6028, -74.0784, 'T'),
 (11, 'Cl 127 - Kr 15', 'Cll. 127 Cra. 15', '127 15', 14, 0, 'Unicentro', 4.7030, -74.0425, 'U'),
 (12, 'Cl 116 - Kr 15', 'Cll. 116 Cra. 15', '116 15', 14, 0, 'Santa Barbara', 4.6950, -74.0440, 'U'),
 (13, 'Cl 100 - Kr 15', 'Cll. 100 Cra. 15', '100 15', 14, 0, 'Chico', 4.6840, -74.0480, 'U'),
 (14, 'Cl 85 - Kr 15', 'Cll. 85 Cra. 15', '85 15', 14, 0, 'Zona Rosa', 4.6700, -74.0530, 'U'),
 (15, 'Cl 100 - Kr 19', 'Cll. 100 Cra. 19', '100 19', 14, 0, 'Autopista', 4.6855, -74.0560, 'U'),
 (16, 'Cl 100 - Kr 11', 'Cll. 100 Cra. 11', '100 11', 14, 0, 'Chico Norte', 4.6820, -74.0420, 'U');

INSERT INTO Rutas VALUES
 (1, 'B13', 'Portal del Norte - Héroes', '4:30', '23:00', '5:30', '22:00', NULL, NULL, NULL, NULL, 'L-S D-F',
  'Portal del Norte-Héroes', '', '', '', '', '', '', 'T', 1),
 (2, 'A60', 'Héroes - Av. Jiménez', '4:30', '23:00', '5:30', '22:00', NULL, NULL, NULL, NULL, 'L-S D-F',
  'Héroes-Av. Jiménez', '', '', '', '', '', '', 'T', 2),
 (3, 'B74', 'Portal del Norte - Av. Jiménez, expreso de la tarde', '16:00', '20:00', NULL, NULL, NULL, NULL, NULL, NULL, 'L-V',
  'Portal del Norte-Héroes', 'Calle 72-Av. Jiménez', '', '', '', '', '', 'T', 1),
 (4, 'C15', 'Usaquén - Chicó', '5:00', '22:00', '6:00', '20:00', NULL, NULL, NULL, NULL, 'L-S D-F',
  '', '', '', '', '', '', '', 'U', 14),
 (5, 'T19', 'Calle 100 - Chicó Norte', '5:00', '21:00', '6:00', '19:00', NULL, NULL, NULL, NULL, 'L-V S',
  '', '', '', '', '', '', '', 'U', 14),
 (6, 'E11', 'Chicó Norte - Santa Bárbara - Usaquén', '5:30', '20:30', NULL, NULL, NULL, NULL, NULL, NULL, 'L-V',
  '', '', '', '', '', '', '', 'U', 15);

INSERT INTO Paradas VALUES
 (1, 1, 1), (2, 1, 2), (3, 1, 3), (4, 1, 4), (5, 1, 5),
 (6, 2, 5), (7, 2, 6), (8, 2, 7), (9, 2, 8), (10, 2, 9), (11, 2, 10),
 (12, 3, 1), (13, 3, 4), (14, 3, 5), (15, 3, 6), (16, 3, 10),
 (17, 4, 11), (18, 4, 12), (19, 4, 13), (20, 4, 14),
 (21, 6, 16), (22, 6, 12), (23, 6, 11),
 (24, 5, 15), (25, 5, 13), (26, 5, 16);

INSERT INTO FastParadas VALUES
 (1, 1, 1, 5), (2, 2, 5, 10), (3, 3, 1, 10),
 (4, 4, 11, 14), (5, 6, 11, 12), (6, 6, 16, 16), (7, 5, 13, 13), (8, 5, 15, 16);

INSERT INTO Groups VALUES
 (1, 'Usaquén', 'Usaquen Santa Barbara', '127 15', '100 11', '4.7030,-74.0425', '4.6820,-74.0420',
  '11,12,16', '4,6', NULL);

INSERT INTO Tickets VALUES
 (1, 'Papelería El Cedro', 'Cll. 140 # 12-30', '140 12', 'Papelería', '4.7190,-74.0330', 'Usaquén'),
 (2, 'Droguería La 127', 'Cll. 127 # 15-10', '127 15', 'Droguería', '4.7031,-74.0428', 'Usaquén'),
 (3, 'Supermercado Chicó', 'Cll. 93 # 14-20', '93 14', 'Supermercado', '4.6770,-74.0500', 'Chapinero'),
 (4, 'Tienda La 63', 'Cll. 63 # 13-40', '63 13', '', '4.6480,-74.0640', 'Chapinero'),
 (5, 'Taquilla Portal del Norte', 'Cll. 174 # 45-05', '174 45', 'Taquilla', '4.7547,-74.0463', 'Suba');
